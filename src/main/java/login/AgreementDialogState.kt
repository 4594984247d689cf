package login

/** Whether the user agreed in the login agreement dialog. */
class AgreementDialogState {
    var agreed: Boolean = false
}
