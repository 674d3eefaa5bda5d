/*
 * Billing group data filled by Gson: id and name, read-only getters.
 */
package uk.co.pelmedor.crm.billingengine.model.grouped;

public class BillingGroup {
    private String billingGroupId;
    private String name;

    public String getBillingGroupId() {
        return billingGroupId;
    }

    public String getName() {
        return name;
    }
}
