package event

/** Posted on the EventBus after a successful login; list view models reload on it. */
class LoginEvent
