/*
 * Holds a label, an order and a type; getType returns type.
 */
package app.model;

public class TypedItem {
    public String label;
    public int order;
    public int type;

    public int getType() {
        return type;
    }
}
