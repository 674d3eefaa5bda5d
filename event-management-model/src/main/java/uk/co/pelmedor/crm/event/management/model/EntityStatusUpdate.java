package uk.co.pelmedor.crm.event.management.model;

/**
 * One audit record: the status an entity was given and the entity as it then stood.
 */
public class EntityStatusUpdate<T> {
    private String status;
    private T entity;

    public String getStatus() {
        return status;
    }

    public T getEntity() {
        return entity;
    }
}
