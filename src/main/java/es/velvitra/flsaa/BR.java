/*
 * Holds binding variable ids; only _all is defined, with value 0.
 */
package es.velvitra.flsaa;

public class BR {
    public static final int _all = 0;
}
