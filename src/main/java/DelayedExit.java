/**
 * A thread that sleeps for the given number of milliseconds and then ends the whole JVM; if the
 * sleep throws, it prints the trace and never exits.
 */
public class DelayedExit extends Thread {

    long delay;

    public DelayedExit(long delay)
    {
        this.delay=delay;
    }

    public void run()
    {
        try{
            // Waits delay milliseconds so the posted message stays readable, then ends the program.
            this.sleep(delay);
            System.exit(0);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

}
