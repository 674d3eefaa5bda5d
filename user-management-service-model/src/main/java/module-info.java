/**
 * Open so Gson can reflectively set private fields; exports model package.
 */
open module user.management.service.model {
    exports uk.co.pelmedor.crm.user.management.service.model;
}
