/*
 * Lists entity and UI element kinds as a plain enumeration with no attached data.
 */
package app.enums;

public enum EntityType {
	Category, Customer, Staff, Menu, Order, OrderItem, Product, Session, Table, Header, ButtonOK, ButtonCancel, ActionOK, ActionCancel, Description
	
	
}
