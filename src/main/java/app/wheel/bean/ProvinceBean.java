/*
 * Serializable type with no fields, cast from entries of the area picker's province list.
 */
package app.wheel.bean;

import java.io.Serializable;

public class ProvinceBean implements Serializable {
}
