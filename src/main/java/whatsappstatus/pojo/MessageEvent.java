package whatsappstatus.pojo;

/**
 * Sticky EventBus event that the cleaner screens remove when they stop.
 */
public class MessageEvent {
}
