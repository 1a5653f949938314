/*
 * Plain holder for a title, a message and an integer code.
 */
package app.model;

public class ResultInfo {
    public String title;

    public String message;

    public int code;
}
