/**
 * Open so Gson can reflectively set private fields; exports model package.
 */
open module event.management.model {
    exports uk.co.pelmedor.crm.event.management.model;
}
