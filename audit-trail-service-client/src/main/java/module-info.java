/**
 * Declares the client module, which reads Retrofit and three model modules and exports one
 * package.
 */
module audit.trail.service.client {
    requires event.management.model;
    requires retrofit2;
    requires user.management.service.model;
    requires billing.engine.model;

    exports uk.co.pelmedor.crm.audit.trail.services.client;
}
