/*
 * Stand-in for the electronic ID card SDK's reading event (it.ipzs.cieidsdk.event.Event), written
 * for this project: what happened while reading, as a name and a message.
 */
package it.ipzs.cieidsdk.event;

public class Event {

    private final String name;
    private final String message;

    public Event(String name, String message) {
        this.name = name;
        this.message = message;
    }

    public String getName() {
        return name;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "Event(" + name + ": " + message + ")";
    }
}
