/**
 * Timer task that formats the current time as month name, day, year and 12-hour clock with
 * seconds, then hands it to the frame.
 */
public class SetTime extends java.util.TimerTask {

    TimeClockFrame parent;

    public SetTime(TimeClockFrame parent) {
        this.parent = parent;
    }

    public void run() {
        java.util.GregorianCalendar now =
                new java.util.GregorianCalendar();

        java.text.SimpleDateFormat dateFormat =
                new java.text.SimpleDateFormat(
                "MMMM dd, yyyy   h:mm:ss a");

        parent.setTimeText(dateFormat.format(now.getTime()));
    }

}
