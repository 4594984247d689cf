package event;

/**
 * Posted (sticky) on EventBus after a card or a read history is saved, so the lists reload.
 */
public class CardEvent {
    public CardEvent() {
    }
}
