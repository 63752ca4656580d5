// Stand-in for TaskManagerService, the remote HTTP service that can't be had here: a small working
// replacement on the JDK's HTTP server at 127.0.0.1 that keeps users, departments, projects, values and
// tasks in memory, starting from seed.json, and answers the app's POST endpoints in its JSON envelope.
package taskmanagerservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TaskManagerService {
    public static final String ROOT = "/TaskManagerService/";

    private final HttpServer server;
    private final List<JSONObject> departments = new ArrayList<>();
    private final List<JSONObject> users = new ArrayList<>();
    private final List<JSONObject> projects = new ArrayList<>();
    private final List<JSONObject> values = new ArrayList<>();
    private final List<JSONObject> tasks = new ArrayList<>();
    private int nextNo = 1;

    /** Listens on 127.0.0.1 at the given port, or at a free one when it is 0. */
    public TaskManagerService(int port) throws IOException, JSONException {
        seed();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(ROOT, this::handle);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** The base URL the app's services append "Controller/Action" to. */
    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + ROOT;
    }

    private void seed() throws IOException, JSONException {
        JSONObject seed;
        try (InputStream in = TaskManagerService.class.getResourceAsStream("seed.json")) {
            seed = new JSONObject(new String(readAll(in), StandardCharsets.UTF_8));
        }
        addAll(departments, seed.getJSONArray("Departments"), "DeptNo");
        addAll(users, seed.getJSONArray("Users"), "UserNo");
        JSONArray seedValues = seed.getJSONArray("Values");
        for (int i = 0; i < seedValues.length(); i++) {
            values.add(seedValues.getJSONObject(i).put("ValueID", String.valueOf(nextNo++)));
        }
    }

    private void addAll(List<JSONObject> list, JSONArray rows, String numberKey) throws JSONException {
        for (int i = 0; i < rows.length(); i++) {
            list.add(rows.getJSONObject(i));
            nextNo = Math.max(nextNo, rows.getJSONObject(i).getInt(numberKey) + 1);
        }
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String reply;
        try {
            Map<String, String> form = parseForm(new String(readAll(exchange.getRequestBody()), StandardCharsets.ISO_8859_1));
            String action = exchange.getRequestURI().getPath().substring(ROOT.length());
            reply = answer(action, form).toString();
        } catch (Throwable e) {
            reply = "{\"Status\":\"500\",\"Message\":" + JSONObject.quote("Internal Server Error: " + e) + "}";
        }
        byte[] body = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JSONObject answer(String action, Map<String, String> f) throws JSONException {
        switch (action) {
            case "User/GetUserDetails": {
                JSONObject user = find(users, "LoginID", f.get("LoginID"));
                if (user == null || !user.getString("LoginPassword").equals(f.get("LoginPassword"))) {
                    return status("401", "Invalid Login ID or Password");
                }
                return list(new JSONArray().put(userRow(user).put("Admin", user.getString("Admin"))));
            }
            case "User/ChangeUserPassword": {
                JSONObject user = find(users, "UserNo", f.get("UserNo"));
                if (user == null) return status("403", "Unknown user");
                if (!user.getString("LoginPassword").equals(f.get("OldPassword"))) {
                    return status("403", "Old Password does not match");
                }
                user.put("LoginPassword", f.get("NewPassword"));
                return status("202", "Password changed");
            }
            case "User/GetUsers": {
                List<JSONObject> rows = new ArrayList<>();
                for (JSONObject user : users) rows.add(userRow(user));
                return sorted(rows, "DeptName", "DisplayName");
            }
            case "User/AddUser": {
                if (find(departments, "DeptNo", f.get("DeptNo")) == null) return status("409", "Select a valid Department");
                if (find(users, "LoginID", f.get("LoginID")) != null) return status("409", "Login ID already exists");
                users.add(new JSONObject().put("UserNo", nextNo++).put("DisplayName", f.get("DisplayName"))
                        .put("DeptNo", Integer.parseInt(f.get("DeptNo"))).put("LoginID", f.get("LoginID"))
                        .put("LoginPassword", f.get("LoginPassword"))
                        .put("Admin", "TRUE".equalsIgnoreCase(f.get("Admin")) ? "True" : "False"));
                return status("201", "User Added");
            }
            case "Department/GetDepartments":
                return sorted(new ArrayList<>(departments), "DeptName");
            case "Department/AddDepartment": {
                if (find(departments, "DeptName", f.get("DeptName")) != null) {
                    return status("409", "Department already exists");
                }
                departments.add(new JSONObject().put("DeptNo", nextNo++).put("DeptName", f.get("DeptName")));
                return status("201", "Department Added");
            }
            case "Project/GetProjects": {
                List<JSONObject> rows = new ArrayList<>();
                for (JSONObject project : projects) {
                    if (any(f.get("DeptNo")) || f.get("DeptNo").equals(project.getString("DeptNo"))) {
                        rows.add(new JSONObject(project.toString()).put("DeptName", deptName(project.getInt("DeptNo"))));
                    }
                }
                return sorted(rows, "DeptName", "ProjectName");
            }
            case "Project/AddProject": {
                if (find(departments, "DeptNo", f.get("DeptNo")) == null) return status("409", "Select a valid Department");
                for (JSONObject project : projects) {
                    if (project.getString("DeptNo").equals(f.get("DeptNo"))
                            && project.getString("ProjectName").equals(f.get("ProjectName"))) {
                        return status("409", "Project already exists");
                    }
                }
                projects.add(new JSONObject().put("ProjectNo", nextNo++).put("DeptNo", Integer.parseInt(f.get("DeptNo")))
                        .put("ProjectName", f.get("ProjectName")));
                return status("201", "Project Added");
            }
            case "Value/GetValues": {
                List<JSONObject> rows = new ArrayList<>();
                for (JSONObject value : values) {
                    if (f.get("ValueFor").isEmpty() || value.getString("ValueFor").equals(f.get("ValueFor"))) rows.add(value);
                }
                return sorted(rows, "ValueFor", "Value");
            }
            case "Value/AddValue": {
                for (JSONObject value : values) {
                    if (value.getString("ValueFor").equals(f.get("ValueFor"))
                            && value.getString("Value").equals(f.get("Value"))) {
                        return status("409", "Value already exists");
                    }
                }
                values.add(new JSONObject().put("ValueID", String.valueOf(nextNo++)).put("ValueFor", f.get("ValueFor"))
                        .put("Value", f.get("Value")));
                return status("201", "Value Added");
            }
            case "DailyTasks/GetDailyTasks": {
                List<JSONObject> rows = new ArrayList<>();
                for (JSONObject task : tasks) {
                    if (matches(task, "CreatedBy", f.get("AssignedBy")) && matches(task, "GivenTo", f.get("AssignedTo"))
                            && matches(task, "DeptNo", f.get("DeptNo")) && matches(task, "ProjectNo", f.get("ProjectNo"))
                            && matches(task, "Status", f.get("Status")) && matches(task, "Priority", f.get("Priority"))) {
                        rows.add(taskRow(task));
                    }
                }
                return sorted(rows, "DeptName", "ProjectName");
            }
            case "DailyTasks/AddTask": {
                JSONObject project = find(projects, "ProjectNo", f.get("ProjectNo"));
                if (project == null || !project.getString("DeptNo").equals(f.get("DeptNo"))) {
                    return status("409", "Select a valid Project");
                }
                if (find(users, "UserNo", f.get("GivenTo")) == null) return status("409", "Select a valid User");
                JSONObject task = new JSONObject().put("TaskNo", nextNo++).put("Status", "Pending");
                for (String key : new String[]{"TaskName", "TaskType", "Priority", "TillDate", "SendSMS", "SMSOn"}) {
                    task.put(key, f.get(key));
                }
                task.put("DeptNo", Integer.parseInt(f.get("DeptNo"))).put("ProjectNo", Integer.parseInt(f.get("ProjectNo")))
                        .put("GivenTo", Integer.parseInt(f.get("GivenTo"))).put("CreatedBy", Integer.parseInt(f.get("UserNo")));
                tasks.add(task);
                return status("201", "Task Added");
            }
            case "DailyTasks/EditTask": {
                JSONObject task = find(tasks, "TaskNo", f.get("TaskNo"));
                if (task == null) return status("409", "Task not found");
                task.put("Status", f.get("Status"));
                // "0" comes when no assignee was chosen: the task keeps the one it has.
                if (find(users, "UserNo", f.get("GivenTo")) != null) task.put("GivenTo", Integer.parseInt(f.get("GivenTo")));
                return status("201", "Task Updated");
            }
            case "DailyTasks/DeleteTask": {
                JSONObject task = find(tasks, "TaskNo", f.get("TaskNo"));
                if (task == null) return status("409", "Task not found");
                tasks.remove(task);
                return status("201", "Task Deleted");
            }
            default:
                return status("404", "Unknown service " + action);
        }
    }

    private JSONObject userRow(JSONObject user) throws JSONException {
        return new JSONObject().put("UserNo", user.getInt("UserNo")).put("DisplayName", user.getString("DisplayName"))
                .put("DeptName", deptName(user.getInt("DeptNo"))).put("LoginID", user.getString("LoginID"))
                .put("LoginPassword", user.getString("LoginPassword"));
    }

    private JSONObject taskRow(JSONObject task) throws JSONException {
        JSONObject row = new JSONObject(task.toString());
        row.put("DeptName", deptName(task.getInt("DeptNo")));
        row.put("ProjectName", find(projects, "ProjectNo", task.getString("ProjectNo")).getString("ProjectName"));
        row.put("Assignee", displayName(task.getString("GivenTo")));
        row.put("Assigner", displayName(task.getString("CreatedBy")));
        return row;
    }

    private String deptName(int deptNo) throws JSONException {
        JSONObject dept = find(departments, "DeptNo", String.valueOf(deptNo));
        return dept == null ? "" : dept.getString("DeptName");
    }

    private String displayName(String userNo) throws JSONException {
        JSONObject user = find(users, "UserNo", userNo);
        return user == null ? "" : user.getString("DisplayName");
    }

    /** "0" and "%" stand for any value of the field. */
    private static boolean any(String wanted) {
        return wanted == null || wanted.equals("0") || wanted.equals("%");
    }

    private static boolean matches(JSONObject row, String key, String wanted) throws JSONException {
        return any(wanted) || row.getString(key).equals(wanted);
    }

    private static JSONObject find(List<JSONObject> rows, String key, String wanted) throws JSONException {
        for (JSONObject row : rows) {
            if (row.getString(key).equals(wanted)) return row;
        }
        return null;
    }

    private static JSONObject sorted(List<JSONObject> rows, final String... keys) throws JSONException {
        rows.sort(new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                for (String key : keys) {
                    int c = a.optString(key).compareToIgnoreCase(b.optString(key));
                    if (c != 0) return c;
                }
                return 0;
            }
        });
        return list(new JSONArray(rows));
    }

    private static JSONObject list(JSONArray data) throws JSONException {
        return status("200", "").put("Data", data);
    }

    private static JSONObject status(String status, String message) throws JSONException {
        return new JSONObject().put("Status", status).put("Message", message);
    }

    /** Form fields of a urlencoded body; the first of a repeated key counts. */
    private static Map<String, String> parseForm(String body) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            if (!form.containsKey(key)) form.put(key, value);
        }
        return form;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }
}
