/*
 * Meter reading filled by Gson: an mprn string and a BigDecimal reading, getters only.
 */
package uk.co.pelmedor.crm.user.management.service.model;

import java.math.BigDecimal;

public class TraditionalMeterReading {
    private String mprn;
    private BigDecimal reading;

    public String getMprn() {
        return mprn;
    }

    public BigDecimal getReading() {
        return reading;
    }
}
