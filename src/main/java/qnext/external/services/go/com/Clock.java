/*
 * Keeps a running time as hours, minutes and seconds, advanced by tick from the system clock and
 * combined with other clocks through add and sub. toString and toData write and read the same
 * hours&minutes&seconds text, and format gives an HH:MM:SS display form. add and sub carry or
 * borrow only once per unit, so both clocks are expected to hold seconds and minutes below 60.
 */
package qnext.external.services.go.com;

import java.util.StringTokenizer;

/**
 *
 * The go timer based on miliseconds.
 * There are 1000 miliseconds in a second.
 *  
 */
public class Clock 
{
//--------------------------------------------------------------------------------------------------------
 private int seconds;
//--------------------------------------------------------------------------------------------------------
 private int minutes;
//--------------------------------------------------------------------------------------------------------
 private int hours;
//--------------------------------------------------------------------------------------------------------

 private long lastTickMillis;
/** Constructor */
//--------------------------------------------------------------------------------------------------------
public Clock()
{
    seconds=0;
    minutes=0;
    hours =0;
    lastTickMillis = System.currentTimeMillis();
}
//--------------------------------------------------------------------------------------------------------
public void setClock(final Clock clock)
{
    // Only the time fields are copied; this clock keeps its own lastTickMillis.
    this.seconds=clock.seconds;
    this.minutes=clock.minutes;
    this.hours =clock.hours;
}
//--------------------------------------------------------------------------------------------------------
public void add(final Clock clock)
{
    this.seconds+=clock.seconds;
    // The seconds carry is done before adding minutes so that it can join the minutes carry below;
    // for example 50s plus 20s gives 70, which becomes 10s and one more minute.
    if(seconds>=60) {seconds-=60; minutes+=1;}
    this.minutes+=clock.minutes;
    if(minutes>=60) {minutes-=60; hours+=1;
                    }
    this.hours+=clock.hours;
}
//--------------------------------------------------------------------------------------------------------
public void sub(final Clock clock)
{
    this.hours-=clock.hours;
    this.seconds-=clock.seconds;
    // Borrows one minute, for example 10s minus 30s gives -20, which becomes 40s.
    if(seconds<0) {seconds+=60; minutes-=1;}
    this.minutes-=clock.minutes;
    if(minutes<0) {minutes+=60; hours-=1;
                    }
}
//--------------------------------------------------------------------------------------------------------
/**
 * Adds the whole seconds elapsed since the last tick (at least one)
 * and returns that number of seconds.
 */
public int tick()
{
    final long currentTimeMillis;
    long delta;
    
    currentTimeMillis = System.currentTimeMillis();
    // Integer division drops the leftover milliseconds, and they are lost because lastTickMillis
    // moves to the current time; 2500 ms counts as 2 seconds.
    delta = (currentTimeMillis-lastTickMillis)/1000;
    
    // A call within the same second still counts one second.
    if(delta<1) delta=1;
    
    lastTickMillis=currentTimeMillis;
    
    seconds+=delta;
            
    // Normalizes after a jump of any size; 59s plus 2 gives 1s and one more minute.
    minutes+=seconds/60; seconds%=60;
    hours+=minutes/60; minutes%=60;
    
    return (int)delta;
}
//--------------------------------------------------------------------------------------------------------
/**
 * Reads the time from the form hours&minutes&seconds.
 */
public void toData(final String str)
{
    StringTokenizer st = new StringTokenizer(str, "&");
    
    try
        {
            // If a token is missing or not a number, the exception is caught after the earlier
            // fields are set, so "1&x&3" changes only hours.
            hours = Integer.valueOf(st.nextToken()).intValue();
            minutes = Integer.valueOf(st.nextToken()).intValue();
            seconds = Integer.valueOf(st.nextToken()).intValue();
        }
    catch(final Exception e)
        {
            System.err.println(e.toString());
        }
}
//--------------------------------------------------------------------------------------------------------
    /** Returns the object in string form. */
 @Override
public final String toString()
{
    return Integer.toString(hours)+"&"+Integer.toString(minutes)+"&"+Integer.toString(seconds);
}
//--------------------------------------------------------------------------------------------------------
public String format()
{
    String text = "";
    // Values below 10 get a leading zero; values above 99 print all their digits.
    if(hours>9)
        text = Integer.toString(hours)+":";
    else
        text = "0"+Integer.toString(hours)+":";
    
    if(minutes>9)
        text += Integer.toString(minutes)+":";
    else
        text += "0"+Integer.toString(minutes)+":";
    
    if(seconds>9)
        text += Integer.toString(seconds);
    else
        text += "0"+Integer.toString(seconds);
    
    return text;
}
//--------------------------------------------------------------------------------------------------------
}
