/**
 * Thread that waits two seconds, then calls the frame's restart; exceptions are printed, not
 * rethrown.
 */
public class Restart extends Thread {

    TimeClockFrame parent;

    public Restart(TimeClockFrame parent)
    {
        this.parent=parent;
    }

    public void run()
    {
        try{            
            this.sleep(2000);
            parent.restart();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

}
