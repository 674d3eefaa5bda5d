/*
 * Checks each AuditTrailServices call against a MockWebServer through Retrofit and Gson. A new
 * server is started before each test and shut down after. The parameterized test reads the jobs
 * table. For each call, assertCall finds the method by reflection and works out the record type
 * from its Call return type. It then queues matching JSON, invokes the method, and checks both the
 * request path and a JSON round trip of the parsed record. A separate test compares a typed entity
 * with a raw one.
 */
package uk.co.pelmedor.crm.audit.trail.services.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.params.provider.Arguments.arguments;

import java.io.IOException;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.Arguments;
import org.junit.jupiter.params.provider.MethodSource;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import uk.co.pelmedor.crm.billingengine.model.grouped.BillingGroup;
import uk.co.pelmedor.crm.event.management.model.EntityStatusUpdate;
import uk.co.pelmedor.crm.user.management.service.model.TraditionalMeterReading;

class AuditTrailServicesTest {
    /**
     * Shared path prefix for the four payment mandate calls.
     */
    private static final String MANDATE = "customer/C1/mandate-type/DD/mandate/M1/";
    private static final String STATUS_RECORD = "{\"status\":\"ACTIVE\",\"entity\":{\"name\":\"N1\"}}";

    private final MockWebServer server = new MockWebServer();
    private AuditTrailServices services;

    @BeforeEach
    void start() throws IOException {
        server.start();
        services = new Retrofit.Builder()
                .baseUrl(server.url("/"))
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(AuditTrailServices.class);
    }

    @AfterEach
    void stop() throws IOException {
        server.shutdown();
    }

    /**
     * Columns are the latest-variant method (null if there is none), the history method,
     * space-separated String arguments in parameter order, and the path below the prefix. For
     * example, "P1/2" must be sent as P1%2F2, so a slash inside a path argument is
     * percent-encoded.
     */
    static Stream<Arguments> jobs() {
        return Stream.of(
                arguments("getLatestCustomerContractRegistrationStatusUpdate", "getAllCustomerContractRegistrationStatusUpdateHistory", "C1 K1", "customer/C1/contract/K1/registration-status-history"),
                arguments(null, "getBillingGroupAuditTrail", "C1 B1", "customer/C1/billing-group/B1/billing-group-history"),
                arguments("getLatestMeterReadingForContract", "getAllMeterReadingForContract", "C1 K1 M1", "customer/C1/mprn/M1/contract/K1/readings"),
                arguments("getLatestCustomerAccountHistory", "getCustomerAccountHistory", "C1", "customer/C1/account-history"),
                arguments("getLatestPaymentMandateSetupHistory", "getPaymentMandateSetupHistory", "C1 DD M1", MANDATE + "mandate-setup-history"),
                arguments("getLatestPaymentMandateUpdateHistory", "getPaymentMandateUpdateHistory", "C1 DD M1", MANDATE + "mandate-update-history"),
                arguments("getLatestPaymentMandateAssignmentHistory", "getPaymentMandateAssignmentHistory", "C1 DD M1", MANDATE + "mandate-update-history"),
                arguments("getLatestPaymentMandateUsageHistory", "getPaymentMandateUsageHistory", "C1 DD M1", MANDATE + "mandate-usage-history"),
                arguments("getLatestElectricityRatePlanHistory", "getElectricityRatePlanHistory", "R1", "electricity-rate-plan/R1/rate-plan-history"),
                arguments("getLatestGasRatePlanHistory", "getGasRatePlanHistory", "R1", "gas-rate-plan/R1/rate-plan-history"),
                arguments("getLatestPCDHistory", "getPCDHistory", "P1/2", "product-contract-definition/P1%2F2/pcd-history"),
                arguments("getLatestElectricityProductHistory", "getElectricityProductHistory", "T1", "ElectricitySupply/T1/product-history"),
                arguments("getLatestGasProductHistory", "getGasProductHistory", "T1", "GasSupply/T1/product-history"),
                arguments("getLatestDeviceProductHistory", "getDeviceProductHistory", "D1", "by-product-category/Devices/D1/product-history"),
                arguments("getLatestSubscriptionProductHistory", "getSubscriptionProductHistory", "S1", "by-product-category/Subscription/S1/product-history"),
                arguments("getLatestCustomerContractStatusUpdate", "getAllCustomerContractStatusUpdateHistory", "C1 K1", "customer/C1/contract/K1/contract-update-history"));
    }

    @ParameterizedTest
    @MethodSource("jobs")
    void eachCallRequestsItsPathAndParsesItsDeclaredType(String latest, String history, String args, String path) throws Exception {
        // Only the latest variant adds "/latest" to the history path.
        if (latest != null) {
            assertCall(latest, args.split(" "), path + "/latest");
        }
        assertCall(history, args.split(" "), path);
    }

    private void assertCall(String name, String[] args, String path) throws Exception {
        // Looks up an overload taking exactly as many Strings as there are arguments. A missing
        // one throws NoSuchMethodException.
        Method method = AuditTrailServices.class.getMethod(name, Stream.of(args).map(arg -> String.class).toArray(Class[]::new));
        // The return type is Call<T>; this takes T.
        Type type = ((ParameterizedType) method.getGenericReturnType()).getActualTypeArguments()[0];
        // The raw type tells List<X> apart from a single X, even when X is itself generic, such as
        // List<EntityStatusUpdate<BillingGroup>>.
        boolean list = List.class.equals(TypeToken.get(type).getRawType());
        Type recordType = list ? ((ParameterizedType) type).getActualTypeArguments()[0] : type;
        String record = TraditionalMeterReading.class.equals(recordType) ? "{\"mprn\":\"M1\",\"reading\":12.5}" : STATUS_RECORD;
        // Each call consumes one queued response in order, so exactly one is queued before each
        // invocation.
        server.enqueue(new MockResponse().setBody(list ? "[" + record + "]" : record));

        // The cast to Object[] spreads the Strings as separate arguments rather than passing one
        // array.
        Object body = ((Call<?>) method.invoke(services, (Object[]) args)).execute().body();

        assertEquals("/api/v1/audit-trail/" + path, server.takeRequest().getPath());
        Object parsed = list ? ((List<?>) body).get(0) : body;
        // The raw type is needed because recordType may be parameterized.
        assertInstanceOf(TypeToken.get(recordType).getRawType(), parsed);
        // Gson drops JSON fields the type lacks, so string equality shows every field was mapped
        // onto the declared type.
        assertEquals(record, new Gson().toJson(parsed));
    }

    @Test
    void onlyTheBillingGroupHistoryTypesItsEntity() throws IOException {
        // Two responses, served in order, one for each of the two calls below.
        server.enqueue(new MockResponse().setBody("[" + STATUS_RECORD + "]"));
        server.enqueue(new MockResponse().setBody("[" + STATUS_RECORD + "]"));

        List<EntityStatusUpdate<BillingGroup>> groups = services.getBillingGroupAuditTrail("C1", "B1").execute().body();
        List<EntityStatusUpdate> accounts = services.getCustomerAccountHistory("C1").execute().body();

        assertEquals("N1", groups.get(0).getEntity().getName());
        // The raw EntityStatusUpdate gives entity the type Object, so Gson reads the JSON object
        // into a Map rather than a BillingGroup.
        assertEquals(Map.of("name", "N1"), accounts.get(0).getEntity());
    }
}
