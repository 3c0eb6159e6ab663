/* Stand-in for the Kingdee Cosmic platform, written for this project: the host example that plays the platform's
   part (OpenAPI server, micro-service dispatcher, deploy step and scheduler, database console). */
package kd.bos.host;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpServer;
import org.h2.util.ScriptReader;

import kd.bos.algo.DataSet;
import kd.bos.algo.Field;
import kd.bos.algo.Row;
import kd.bos.db.DB;
import kd.bos.openapi.common.custom.annotation.ApiMapping;
import kd.bos.openapi.common.custom.annotation.ApiParam;
import kd.bos.openapi.common.custom.annotation.ApiPostMapping;
import kd.bos.openapi.common.result.CustomApiResult;
import kd.wtc.wtbs.business.task.upgrade.AbstractWtcTaskUpgrade;
import kd.wtc.wtbs.business.upgrade.WTCUpgradeService;
import kd.wtc.wtdtd.mservice.attrecord.AttRecordServiceImpl;
import kd.wtc.wtdtd.mservice.attrecord.IAttRecordService;
import kd.wtc.wtdtd.mservice.openapi.attrecord.AttRecordOpenApi;
import kd.wtc.wtdtd.mservice.upgrade.AttIncrDecrRecordUpgrade;

/**
 * The app's parts as the platform knows them from the app's metadata, and one command for each way it starts them:
 * serve PORT | call IAttRecordService METHOD JSON_ARRAY | upgrade CLASS... | sql FILE.
 */
public final class CosmicHost {
    private static final Class<?> CONTROLLER = AttRecordOpenApi.class;

    private static final Class<?> SERVICE = IAttRecordService.class;

    private static final String UPGRADE_PACKAGE = AttIncrDecrRecordUpgrade.class.getPackage().getName();

    private static final List<Class<? extends AbstractWtcTaskUpgrade>> TASKS = Collections.singletonList(AttIncrDecrRecordUpgrade.class);

    private CosmicHost() {
    }

    public static void main(String[] args) throws Exception {
        String command = args.length == 0 ? "" : args[0];
        if ("serve".equals(command) && args.length == 2) {
            serve(Integer.parseInt(args[1]));
        } else if ("call".equals(command) && args.length == 4) {
            System.out.println(call(args[1], args[2], args[3]));
        } else if ("upgrade".equals(command)) {
            System.out.print(upgrade(Arrays.copyOfRange(args, 1, args.length)));
        } else if ("sql".equals(command) && args.length == 2) {
            System.out.print(sql(new String(Files.readAllBytes(Paths.get(args[1])), StandardCharsets.UTF_8)));
        } else {
            System.err.println("usage: serve PORT | call IAttRecordService METHOD JSON_ARRAY | upgrade CLASS... | sql FILE");
            System.exit(2);
        }
    }

    /** Serves the OpenAPI over HTTP on 127.0.0.1 until the process ends. */
    private static void serve(int port) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            int status = 200;
            String answer;
            try (InputStream in = exchange.getRequestBody()) {
                String body = new String(readAll(in), StandardCharsets.UTF_8);
                answer = "POST".equals(exchange.getRequestMethod()) ? post(exchange.getRequestURI().getPath(), body) : null;
                if (answer == null) {
                    status = 404;
                    answer = "no API at " + exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath();
                }
            } catch (Exception e) {
                status = 400;
                answer = String.valueOf(e.getMessage());
            }
            byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        System.out.println("serving the OpenAPI on http://127.0.0.1:" + port);
    }

    /**
     * Answers a POST to a controller method's path (its ApiMapping + ApiPostMapping) with the method's result as JSON,
     * the body turned into the method's model; a missing required field answers its message. Null: no such path.
     */
    public static String post(String path, String body) throws Exception {
        for (Method method : CONTROLLER.getMethods()) {
            ApiPostMapping mapping = method.getAnnotation(ApiPostMapping.class);
            if (mapping == null || !path.equals(CONTROLLER.getAnnotation(ApiMapping.class).value() + mapping.value())) {
                continue;
            }
            JSONObject request = JSON.parseObject(body);
            Class<?> model = method.getParameterTypes()[0];
            for (java.lang.reflect.Field field : model.getDeclaredFields()) {
                ApiParam param = field.getAnnotation(ApiParam.class);
                if (param != null && param.required() && request.get(field.getName()) == null) {
                    CustomApiResult<Object> missing = new CustomApiResult<>();
                    missing.setStatus(false);
                    missing.setMessage(param.message());
                    return JSON.toJSONString(missing);
                }
            }
            Object result = method.invoke(CONTROLLER.getConstructor().newInstance(), request.toJavaObject(model));
            return JSON.toJSONStringWithDateFormat(result, "yyyy-MM-dd HH:mm:ss");
        }
        return null;
    }

    /** Calls a method of the micro-service, its arguments read from a JSON array by its parameter types. */
    public static String call(String service, String methodName, String jsonArgs) throws Exception {
        if (!SERVICE.getSimpleName().equals(service)) {
            throw new IllegalArgumentException("no micro-service " + service);
        }
        JSONArray args = JSON.parseArray(jsonArgs);
        for (Method method : SERVICE.getMethods()) {
            if (!method.getName().equals(methodName)) {
                continue;
            }
            Type[] types = method.getGenericParameterTypes();
            Object[] values = new Object[types.length];
            for (int i = 0; i < types.length; i++) {
                values[i] = args.getObject(i, types[i]);
            }
            try {
                return JSON.toJSONString(method.invoke(new AttRecordServiceImpl(), values), SerializerFeature.WriteNonStringKeyAsString);
            } catch (InvocationTargetException e) {
                return e.getCause().getMessage();
            }
        }
        throw new IllegalArgumentException("no method " + methodName + " in " + service);
    }

    /**
     * The deploy step: beforeUpgradeAction then upgradeAction of each upgrade service (simple or full class name),
     * on one instance; then the scheduler runs each task whose schedule is enabled. Tells what it did.
     */
    public static String upgrade(String... classNames) throws Exception {
        StringBuilder out = new StringBuilder();
        for (String className : classNames) {
            Class<?> type = Class.forName(className.contains(".") ? className : UPGRADE_PACKAGE + "." + className);
            WTCUpgradeService service = (WTCUpgradeService) type.getConstructor().newInstance();
            service.beforeUpgradeAction("1.0", "1", "wtc.wtdtd", type.getSimpleName());
            service.upgradeAction("1.0", "1", "wtc.wtdtd", type.getSimpleName());
            out.append("upgraded ").append(type.getSimpleName()).append('\n');
        }
        for (Class<? extends AbstractWtcTaskUpgrade> task : TASKS) {
            if (task.getConstructor().newInstance().execute()) {
                out.append("ran task ").append(task.getSimpleName()).append('\n');
            }
        }
        return out.toString();
    }

    /** Runs a script's statements on the database; the rows of each query, tab-separated under their field names. */
    public static String sql(String script) throws Exception {
        StringBuilder out = new StringBuilder();
        ScriptReader reader = new ScriptReader(new StringReader(script));
        for (String sql = reader.readStatement(); sql != null; sql = reader.readStatement()) {
            try (Statement statement = DB.connection().createStatement()) {
                if (sql.trim().isEmpty() || !statement.execute(sql)) {
                    continue;
                }
                DataSet rows = DB.read(statement.getResultSet());
                Field[] fields = rows.getRowMeta().getFields();
                out.append(Arrays.stream(fields).map(Field::getName).collect(Collectors.joining("\t"))).append('\n');
                for (Row row : rows) {
                    out.append(Arrays.stream(fields).map(field -> text(row.get(field.getName()))).collect(Collectors.joining("\t"))).append('\n');
                }
            }
        }
        return out.toString();
    }

    private static String text(Object value) {
        return value instanceof Date ? new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(value) : String.valueOf(value);
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
            bytes.write(buffer, 0, n);
        }
        return bytes.toByteArray();
    }
}
