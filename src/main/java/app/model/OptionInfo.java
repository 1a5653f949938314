/*
 * Plain holder of an enabled flag, a priority and text.
 */
package app.model;

public class OptionInfo {
    public boolean enabled;
    public int priority;
    public String text;
}
