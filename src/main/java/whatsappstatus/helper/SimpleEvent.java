/*
 * Holds one long code that receivers compare with known values; setId lets an instance that is
 * already held carry a different code.
 */
package whatsappstatus.helper;

/**
 * Sticky EventBus event between the cleaner screens; the id tells what happened
 * (9999 selection started, 8888 selection ended, 9001 files deleted).
 */
public class SimpleEvent {

    private long id;

    public SimpleEvent(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
