/*
 * Raw-typed EntityStatusUpdate, so Gson parses its entity as a Map.
 */
package uk.co.pelmedor.crm.event.management.model;

public class RegistrationStatusUpdate extends EntityStatusUpdate {
}
