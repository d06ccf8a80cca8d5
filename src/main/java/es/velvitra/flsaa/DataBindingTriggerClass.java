/*
 * Empty public class that declares no fields, methods or constructors.
 */
package es.velvitra.flsaa;

public class DataBindingTriggerClass {
}
