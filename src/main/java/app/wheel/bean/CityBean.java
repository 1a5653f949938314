/*
 * Serializable type with no fields, cast from entries of the area picker's city list.
 */
package app.wheel.bean;

import java.io.Serializable;

public class CityBean implements Serializable {
}
