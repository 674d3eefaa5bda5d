/*
 * Declares a Retrofit client for read-only GET requests against an audit-trail HTTP API, one
 * method per request, all on paths under api/v1/audit-trail. Each method fills its path template
 * from its @Path arguments and has the response body converted into the declared model type by
 * whatever converter the Retrofit instance was built with. Most methods come in pairs that share a
 * path and its arguments: the "/latest" form returns one record and the plain form returns a List.
 * Requests are keyed by customer, contract, mandate, meter, billing group, rate plan, contract
 * definition or product ids. The methods share no state and may be called in any order.
 */
package uk.co.pelmedor.crm.audit.trail.services.client;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

import uk.co.pelmedor.crm.billingengine.model.grouped.BillingGroup;
import uk.co.pelmedor.crm.event.management.model.EntityStatusUpdate;
import uk.co.pelmedor.crm.event.management.model.PaymentMandateEntityStatusUpdate;
import uk.co.pelmedor.crm.event.management.model.RegistrationStatusUpdate;
import uk.co.pelmedor.crm.user.management.service.model.TraditionalMeterReading;

/**
 * Retrofit builds the implementation from these annotations. The paths have no leading slash, so
 * they resolve against the base URL's path, which must end with "/". A returned Call sends nothing
 * until it is executed or enqueued, and each Call runs only once.
 */
public interface AuditTrailServices {
    /**
     * Path values are URL-encoded before they are put into the path, and a null value fails the
     * request. Each "/latest" path returns one record; the same path without the suffix returns
     * the whole list.
     */
    @GET("api/v1/audit-trail/customer/{customerId}/contract/{contractId}/registration-status-history/latest")
    Call<RegistrationStatusUpdate> getLatestCustomerContractRegistrationStatusUpdate(@Path("customerId") String customerId,
                                                                                     @Path("contractId") String contractId);

    /**
     * Takes the same two ids in the same order as the latest variant above, so one pair of
     * arguments can drive both calls; the body is converted into a List of
     * RegistrationStatusUpdate.
     */
    @GET("api/v1/audit-trail/customer/{customerId}/contract/{contractId}/registration-status-history")
    Call<List<RegistrationStatusUpdate>> getAllCustomerContractRegistrationStatusUpdateHistory(@Path("customerId") String customerId,
                                                                                               @Path("contractId") String contractId);

    /**
     * This is the only EntityStatusUpdate call that fixes the entity type. The raw
     * EntityStatusUpdate returns elsewhere give the converter no type argument for the entity.
     */
    @GET("api/v1/audit-trail/customer/{customerId}/billing-group/{billingGroupId}/billing-group-history")
    Call<List<EntityStatusUpdate<BillingGroup>>> getBillingGroupAuditTrail(@Path("customerId") String customerId,
                                                                                     @Path("billingGroupId") String billingGroupId);

    @GET("api/v1/audit-trail/customer/{customerId}/mprn/{mprn}/contract/{contractId}/readings/latest")
    Call<TraditionalMeterReading> getLatestMeterReadingForContract(@Path("customerId") String customerId,
                                                                   @Path("contractId") String contractId,
                                                                   @Path("mprn")String mprn);

    /**
     * Same argument order as the latest-reading method, so mprn again comes last in Java while
     * sitting before the contract segment in the path.
     */
    @GET("api/v1/audit-trail/customer/{customerId}/mprn/{mprn}/contract/{contractId}/readings")
    Call<List<TraditionalMeterReading>> getAllMeterReadingForContract(@Path("customerId") String customerId,
                                                               @Path("contractId") String contractId,
                                                               @Path("mprn")String mprn);

    /**
     * Only customerId fills this path, so this account history is looked up per customer rather
     * than per contract.
     */
    @GET("api/v1/audit-trail/customer/{customerId}/account-history/latest")
    Call<EntityStatusUpdate> getLatestCustomerAccountHistory(@Path("customerId") String customerId);

    /**
     * Full account history for the customer, in the raw EntityStatusUpdate form used by the latest
     * variant.
     */
    @GET("api/v1/audit-trail/customer/{customerId}/account-history")
    Call<List<EntityStatusUpdate>> getCustomerAccountHistory(@Path("customerId") String customerId);


    /**
     * mandateType is a free String put into the path; nothing here limits it to known mandate
     * types.
     */
    @GET("api/v1/audit-trail/customer/{customerId}/mandate-type/{mandateType}/mandate/{mandateId}/mandate-setup-history/latest")
    Call<PaymentMandateEntityStatusUpdate> getLatestPaymentMandateSetupHistory(@Path("customerId") String customerId,
                                                                               @Path("mandateType") String mandateType,
                                                                               @Path("mandateId") String mandateId);

    /**
     * Because path values are encoded, a mandateType such as a/b is sent as a%2Fb and stays within
     * its one segment, instead of adding segments to the path.
     */
    @GET("api/v1/audit-trail/customer/{customerId}/mandate-type/{mandateType}/mandate/{mandateId}/mandate-setup-history")
    Call<List<PaymentMandateEntityStatusUpdate>> getPaymentMandateSetupHistory(@Path("customerId") String customerId,
                                                                               @Path("mandateType") String mandateType,
                                                                               @Path("mandateId") String mandateId);

    /**
     * Update history sits on the mandate-update-history segment and takes the same three ids, in
     * the same order, as the setup-history pair.
     */
    @GET("api/v1/audit-trail/customer/{customerId}/mandate-type/{mandateType}/mandate/{mandateId}/mandate-update-history/latest")
    Call<PaymentMandateEntityStatusUpdate> getLatestPaymentMandateUpdateHistory(@Path("customerId") String customerId,
                                                                                @Path("mandateType") String mandateType,
                                                                                @Path("mandateId") String mandateId);

    /**
     * List form of the mandate update history; the arguments must match the latest variant's for
     * both to address the same mandate.
     */
    @GET("api/v1/audit-trail/customer/{customerId}/mandate-type/{mandateType}/mandate/{mandateId}/mandate-update-history")
    Call<List<PaymentMandateEntityStatusUpdate>> getPaymentMandateUpdateHistory(@Path("customerId") String customerId,
                                                                                @Path("mandateType") String mandateType,
                                                                                @Path("mandateId") String mandateId);

    @GET("api/v1/audit-trail/customer/{customerId}/mandate-type/{mandateType}/mandate/{mandateId}/mandate-update-history/latest")
    Call<PaymentMandateEntityStatusUpdate> getLatestPaymentMandateAssignmentHistory(@Path("customerId") String customerId,
                                                                                @Path("mandateType") String mandateType,
                                                                                @Path("mandateId") String mandateId);

    @GET("api/v1/audit-trail/customer/{customerId}/mandate-type/{mandateType}/mandate/{mandateId}/mandate-update-history")
    Call<List<PaymentMandateEntityStatusUpdate>> getPaymentMandateAssignmentHistory(@Path("customerId") String customerId,
                                                                                @Path("mandateType") String mandateType,
                                                                                @Path("mandateId") String mandateId);

    /**
     * Usage history follows the same customer, mandate type and mandate id layout, ending in
     * mandate-usage-history instead.
     */
    @GET("api/v1/audit-trail/customer/{customerId}/mandate-type/{mandateType}/mandate/{mandateId}/mandate-usage-history/latest")
    Call<PaymentMandateEntityStatusUpdate> getLatestPaymentMandateUsageHistory(@Path("customerId") String customerId,
                                                                                @Path("mandateType") String mandateType,
                                                                                @Path("mandateId") String mandateId);

    /**
     * Returns every usage record for the mandate as PaymentMandateEntityStatusUpdate items.
     */
    @GET("api/v1/audit-trail/customer/{customerId}/mandate-type/{mandateType}/mandate/{mandateId}/mandate-usage-history")
    Call<List<PaymentMandateEntityStatusUpdate>> getPaymentMandateUsageHistory(@Path("customerId") String customerId,
                                                                                @Path("mandateType") String mandateType,
                                                                                @Path("mandateId") String mandateId);

    /**
     * Rate plan, contract definition and product histories take no customerId and are looked up by
     * their own id alone.
     */
    @GET("api/v1/audit-trail/electricity-rate-plan/{ratePlanId}/rate-plan-history/latest")
    Call<EntityStatusUpdate> getLatestElectricityRatePlanHistory(@Path("ratePlanId") String ratePlanId);

    /**
     * Full electricity rate plan history, keyed only by ratePlanId like its latest variant.
     */
    @GET("api/v1/audit-trail/electricity-rate-plan/{ratePlanId}/rate-plan-history")
    Call<List<EntityStatusUpdate>> getElectricityRatePlanHistory(@Path("ratePlanId") String ratePlanId);

    /**
     * Same shape as the electricity rate plan pair, but the first segment after audit-trail is
     * gas-rate-plan, so a plan id sent to the electricity method reaches a different path.
     */
    @GET("api/v1/audit-trail/gas-rate-plan/{ratePlanId}/rate-plan-history/latest")
    Call<EntityStatusUpdate> getLatestGasRatePlanHistory(@Path("ratePlanId") String ratePlanId);

    /**
     * Full gas rate plan history as a List of raw EntityStatusUpdate.
     */
    @GET("api/v1/audit-trail/gas-rate-plan/{ratePlanId}/rate-plan-history")
    Call<List<EntityStatusUpdate>> getGasRatePlanHistory(@Path("ratePlanId") String ratePlanId);


    /**
     * pcdId fills the product-contract-definition segment; the latest record comes back as a raw
     * EntityStatusUpdate, as with the rate-plan calls.
     */
    @GET("api/v1/audit-trail/product-contract-definition/{pcdId}/pcd-history/latest")
    Call<EntityStatusUpdate> getLatestPCDHistory(@Path("pcdId") String pcdId);

    /**
     * Full history for the product contract definition under pcd-history.
     */
    @GET("api/v1/audit-trail/product-contract-definition/{pcdId}/pcd-history")
    Call<List<EntityStatusUpdate>> getPCDHistory(@Path("pcdId") String pcdId);

    /**
     * The segments "ElectricitySupply", "GasSupply", "Devices" and "Subscription" are sent exactly
     * as written, capitals included.
     */
    @GET("api/v1/audit-trail/ElectricitySupply/{tariffId}/product-history/latest")
    Call<EntityStatusUpdate> getLatestElectricityProductHistory(@Path("tariffId") String tariffId);

    /**
     * Supply products take tariffId directly after the capitalised category segment, with no
     * by-product-category segment in between.
     */
    @GET("api/v1/audit-trail/ElectricitySupply/{tariffId}/product-history")
    Call<List<EntityStatusUpdate>> getElectricityProductHistory(@Path("tariffId") String tariffId);

    /**
     * Gas supply counterpart of the electricity product pair, differing only in the GasSupply
     * segment.
     */
    @GET("api/v1/audit-trail/GasSupply/{tariffId}/product-history/latest")
    Call<EntityStatusUpdate> getLatestGasProductHistory(@Path("tariffId") String tariffId);

    /**
     * Full gas supply product history for the tariff.
     */
    @GET("api/v1/audit-trail/GasSupply/{tariffId}/product-history")
    Call<List<EntityStatusUpdate>> getGasProductHistory(@Path("tariffId") String tariffId);

    /**
     * Device and subscription products sit under the extra by-product-category segment and take
     * productId, whereas supply products are keyed by tariffId.
     */
    @GET("api/v1/audit-trail/by-product-category/Devices/{productId}/product-history/latest")
    Call<EntityStatusUpdate> getLatestDeviceProductHistory(@Path("productId") String productId);

    /**
     * Full device product history for productId.
     */
    @GET("api/v1/audit-trail/by-product-category/Devices/{productId}/product-history")
    Call<List<EntityStatusUpdate>> getDeviceProductHistory(@Path("productId") String productId);

    /**
     * Subscription counterpart of the device pair; only the category segment differs.
     */
    @GET("api/v1/audit-trail/by-product-category/Subscription/{productId}/product-history/latest")
    Call<EntityStatusUpdate> getLatestSubscriptionProductHistory(@Path("productId") String productId);

    /**
     * Full subscription product history for productId.
     */
    @GET("api/v1/audit-trail/by-product-category/Subscription/{productId}/product-history")
    Call<List<EntityStatusUpdate>> getSubscriptionProductHistory(@Path("productId") String productId);

    /**
     * Contract status updates come from contract-update-history as raw EntityStatusUpdate,
     * separate from the registration-status-history calls, which return RegistrationStatusUpdate
     * for the same customer and contract ids.
     */
    @GET("api/v1/audit-trail/customer/{customerId}/contract/{contractId}/contract-update-history/latest")
    Call<EntityStatusUpdate> getLatestCustomerContractStatusUpdate(@Path("customerId") String customerId,
                                                                   @Path("contractId") String contractId);

    /**
     * Full contract update history for the customer and contract, taking the same two ids in the
     * same order as the latest variant.
     */
    @GET("api/v1/audit-trail/customer/{customerId}/contract/{contractId}/contract-update-history")
    Call<List<EntityStatusUpdate>> getAllCustomerContractStatusUpdateHistory(@Path("customerId") String customerId,
                                                          @Path("contractId") String contractId);
}
