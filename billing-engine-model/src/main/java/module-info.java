/**
 * Open so Gson can reflectively set private fields; exports model package.
 */
open module billing.engine.model {
    exports uk.co.pelmedor.crm.billingengine.model.grouped;
}
