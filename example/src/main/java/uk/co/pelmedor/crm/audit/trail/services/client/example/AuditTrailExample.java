package uk.co.pelmedor.crm.audit.trail.services.client.example;

import java.lang.reflect.Method;
import java.util.Arrays;

import com.google.gson.Gson;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import uk.co.pelmedor.crm.audit.trail.services.client.AuditTrailServices;

/**
 * Calls the method of AuditTrailServices named by the first argument with the String arguments
 * that follow, in its parameter order, and prints the record or list that it returns as JSON.
 */
public class AuditTrailExample {
    public static void main(String[] args) throws Exception {
        Gson gson = new Gson();
        AuditTrailServices services = new Retrofit.Builder()
                .baseUrl(System.getProperty("auditTrail.baseUrl", "http://localhost:8080/"))
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build()
                .create(AuditTrailServices.class);
        Object[] values = Arrays.copyOfRange(args, 1, args.length);
        Method method = AuditTrailServices.class.getMethod(args[0], Arrays.stream(values).map(value -> String.class).toArray(Class[]::new));
        Response<?> response = ((Call<?>) method.invoke(services, values)).execute();
        if (!response.isSuccessful()) {
            System.err.println(response.code() + " " + response.message());
            System.exit(1);
        }
        System.out.println(gson.toJson(response.body()));
    }
}
