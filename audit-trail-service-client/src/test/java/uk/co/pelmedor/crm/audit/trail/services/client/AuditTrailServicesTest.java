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
    private static final String CUSTOMER = "api/v1/audit-trail/customer/C1/";
    private static final String MANDATE = CUSTOMER + "mandate-type/DD/mandate/M1/";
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

    static Stream<Arguments> calls() {
        return Stream.of(
                arguments("getLatestCustomerContractRegistrationStatusUpdate", List.of("C1", "K1"), CUSTOMER + "contract/K1/registration-status-history/latest"),
                arguments("getAllCustomerContractRegistrationStatusUpdateHistory", List.of("C1", "K1"), CUSTOMER + "contract/K1/registration-status-history"),
                arguments("getBillingGroupAuditTrail", List.of("C1", "B1"), CUSTOMER + "billing-group/B1/billing-group-history"),
                arguments("getLatestMeterReadingForContract", List.of("C1", "K1", "M1"), CUSTOMER + "mprn/M1/contract/K1/readings/latest"),
                arguments("getAllMeterReadingForContract", List.of("C1", "K1", "M1"), CUSTOMER + "mprn/M1/contract/K1/readings"),
                arguments("getLatestCustomerAccountHistory", List.of("C1"), CUSTOMER + "account-history/latest"),
                arguments("getCustomerAccountHistory", List.of("C1"), CUSTOMER + "account-history"),
                arguments("getLatestPaymentMandateSetupHistory", List.of("C1", "DD", "M1"), MANDATE + "mandate-setup-history/latest"),
                arguments("getPaymentMandateSetupHistory", List.of("C1", "DD", "M1"), MANDATE + "mandate-setup-history"),
                arguments("getLatestPaymentMandateUpdateHistory", List.of("C1", "DD", "M1"), MANDATE + "mandate-update-history/latest"),
                arguments("getPaymentMandateUpdateHistory", List.of("C1", "DD", "M1"), MANDATE + "mandate-update-history"),
                arguments("getLatestPaymentMandateAssignmentHistory", List.of("C1", "DD", "M1"), MANDATE + "mandate-update-history/latest"),
                arguments("getPaymentMandateAssignmentHistory", List.of("C1", "DD", "M1"), MANDATE + "mandate-update-history"),
                arguments("getLatestPaymentMandateUsageHistory", List.of("C1", "DD", "M1"), MANDATE + "mandate-usage-history/latest"),
                arguments("getPaymentMandateUsageHistory", List.of("C1", "DD", "M1"), MANDATE + "mandate-usage-history"),
                arguments("getLatestElectricityRatePlanHistory", List.of("R1"), "api/v1/audit-trail/electricity-rate-plan/R1/rate-plan-history/latest"),
                arguments("getElectricityRatePlanHistory", List.of("R1"), "api/v1/audit-trail/electricity-rate-plan/R1/rate-plan-history"),
                arguments("getLatestGasRatePlanHistory", List.of("R1"), "api/v1/audit-trail/gas-rate-plan/R1/rate-plan-history/latest"),
                arguments("getGasRatePlanHistory", List.of("R1"), "api/v1/audit-trail/gas-rate-plan/R1/rate-plan-history"),
                arguments("getLatestPCDHistory", List.of("P 1/2"), "api/v1/audit-trail/product-contract-definition/P%201%2F2/pcd-history/latest"),
                arguments("getPCDHistory", List.of("P1"), "api/v1/audit-trail/product-contract-definition/P1/pcd-history"),
                arguments("getLatestElectricityProductHistory", List.of("T1"), "api/v1/audit-trail/ElectricitySupply/T1/product-history/latest"),
                arguments("getElectricityProductHistory", List.of("T1"), "api/v1/audit-trail/ElectricitySupply/T1/product-history"),
                arguments("getLatestGasProductHistory", List.of("T1"), "api/v1/audit-trail/GasSupply/T1/product-history/latest"),
                arguments("getGasProductHistory", List.of("T1"), "api/v1/audit-trail/GasSupply/T1/product-history"),
                arguments("getLatestDeviceProductHistory", List.of("D1"), "api/v1/audit-trail/by-product-category/Devices/D1/product-history/latest"),
                arguments("getDeviceProductHistory", List.of("D1"), "api/v1/audit-trail/by-product-category/Devices/D1/product-history"),
                arguments("getLatestSubscriptionProductHistory", List.of("S1"), "api/v1/audit-trail/by-product-category/Subscription/S1/product-history/latest"),
                arguments("getSubscriptionProductHistory", List.of("S1"), "api/v1/audit-trail/by-product-category/Subscription/S1/product-history"),
                arguments("getLatestCustomerContractStatusUpdate", List.of("C1", "K1"), CUSTOMER + "contract/K1/contract-update-history/latest"),
                arguments("getAllCustomerContractStatusUpdateHistory", List.of("C1", "K1"), CUSTOMER + "contract/K1/contract-update-history"));
    }

    @ParameterizedTest
    @MethodSource("calls")
    void requestsItsPathAndParsesItsDeclaredType(String name, List<String> args, String path) throws Exception {
        Method method = AuditTrailServices.class.getMethod(name, args.stream().map(arg -> String.class).toArray(Class[]::new));
        Type type = ((ParameterizedType) method.getGenericReturnType()).getActualTypeArguments()[0];
        boolean list = List.class.equals(TypeToken.get(type).getRawType());
        Type recordType = list ? ((ParameterizedType) type).getActualTypeArguments()[0] : type;
        String record = TraditionalMeterReading.class.equals(recordType) ? "{\"mprn\":\"M1\",\"reading\":12.5}" : STATUS_RECORD;
        server.enqueue(new MockResponse().setBody(list ? "[" + record + "]" : record));

        Object body = ((Call<?>) method.invoke(services, args.toArray())).execute().body();

        assertEquals("/" + path, server.takeRequest().getPath());
        Object parsed = list ? ((List<?>) body).get(0) : body;
        assertInstanceOf(TypeToken.get(recordType).getRawType(), parsed);
        assertEquals(record, new Gson().toJson(parsed));
    }

    @Test
    void onlyTheBillingGroupHistoryTypesItsEntity() throws IOException {
        server.enqueue(new MockResponse().setBody("[" + STATUS_RECORD + "]"));
        server.enqueue(new MockResponse().setBody("[" + STATUS_RECORD + "]"));

        List<EntityStatusUpdate<BillingGroup>> groups = services.getBillingGroupAuditTrail("C1", "B1").execute().body();
        List<EntityStatusUpdate> accounts = services.getCustomerAccountHistory("C1").execute().body();

        assertEquals("N1", groups.get(0).getEntity().getName());
        assertEquals(Map.of("name", "N1"), accounts.get(0).getEntity());
    }
}
