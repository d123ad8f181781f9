// Part of the stand-in for the shop's server (not to be had): the shop's data, loaded from
// seed.json and changed by the calls. Dates in the seed may be written relative to the start
// ("@-3d", "@+30m", "@-2h"), so that "today" and "this month" figures have data on any day.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Db {

    public static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
    private static final Pattern RELATIVE = Pattern.compile("@([+-]\\d+)([dhm])");

    public final JsonObject root;

    public Db(JsonObject root) {
        this.root = root;
        expandDates(root);
    }

    /** Loads the seed: the file named by -Dbackend.seed, else stubs/backend/seed.json, else the class path copy. */
    public static Db load() throws Exception {
        File file = new File(System.getProperty("backend.seed", "stubs/backend/seed.json"));
        Reader reader;
        if (file.isFile()) {
            reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8);
        } else {
            InputStream in = Db.class.getResourceAsStream("/backend/seed.json");
            if (in == null) {
                throw new IllegalStateException("seed.json not found: " + file.getAbsolutePath());
            }
            reader = new InputStreamReader(in, StandardCharsets.UTF_8);
        }
        try {
            return new Db(new JsonParser().parse(reader).getAsJsonObject());
        } finally {
            reader.close();
        }
    }

    private static void expandDates(JsonElement e) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : e.getAsJsonObject().entrySet()) {
                JsonElement v = entry.getValue();
                if (v.isJsonPrimitive() && v.getAsJsonPrimitive().isString()) {
                    Matcher m = RELATIVE.matcher(v.getAsString());
                    if (m.matches()) {
                        entry.setValue(new JsonPrimitive(relative(Integer.parseInt(m.group(1)), m.group(2))));
                    }
                } else {
                    expandDates(v);
                }
            }
        } else if (e.isJsonArray()) {
            for (JsonElement item : e.getAsJsonArray()) {
                expandDates(item);
            }
        }
    }

    private static String relative(int amount, String unit) {
        Calendar c = Calendar.getInstance();
        c.add("d".equals(unit) ? Calendar.DAY_OF_MONTH : "h".equals(unit) ? Calendar.HOUR_OF_DAY : Calendar.MINUTE, amount);
        return format(c.getTime());
    }

    public static String format(Date date) {
        return new SimpleDateFormat(DATE_FORMAT, Locale.US).format(date);
    }

    public static String now() {
        return format(new Date());
    }

    /** Milliseconds of a date written in DATE_FORMAT, 0 if it is not one. */
    public static long millis(String date) {
        try {
            return new SimpleDateFormat(DATE_FORMAT, Locale.US).parse(date).getTime();
        } catch (Exception e) {
            return 0;
        }
    }

    public JsonObject obj(String name) {
        return root.getAsJsonObject(name);
    }

    public JsonArray list(String name) {
        JsonArray a = root.getAsJsonArray(name);
        if (a == null) {
            a = new JsonArray();
            root.add(name, a);
        }
        return a;
    }

    /** The first row of a list whose field, read as text, equals value; null if none. */
    public JsonObject find(String list, String field, Object value) {
        for (JsonElement e : list(list)) {
            if (value != null && String.valueOf(value).equals(text(e.getAsJsonObject(), field))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The rows of a list whose field, read as text, equals value. */
    public JsonArray where(String list, String field, Object value) {
        JsonArray out = new JsonArray();
        for (JsonElement e : list(list)) {
            if (String.valueOf(value).equals(text(e.getAsJsonObject(), field))) {
                out.add(e);
            }
        }
        return out;
    }

    /** One more than the largest number in the field over the list (ids of new rows). */
    public int nextId(String list, String field) {
        int max = 0;
        for (JsonElement e : list(list)) {
            max = Math.max(max, (int) number(e.getAsJsonObject(), field));
        }
        return max + 1;
    }

    /** Page pageIndex (from 1) of pageSize rows; the whole list if pageSize is not positive. Sets req.total. */
    public static JsonArray page(JsonArray rows, int pageIndex, int pageSize, Req req) {
        req.total = rows.size();
        if (pageSize <= 0) {
            return rows;
        }
        JsonArray out = new JsonArray();
        int from = Math.max(pageIndex, 1) * pageSize - pageSize;
        for (int i = from; i < rows.size() && i < from + pageSize; i++) {
            out.add(rows.get(i));
        }
        return out;
    }

    /** The rows sorted by a date field, newest first. */
    public static JsonArray newestFirst(JsonArray rows, String dateField) {
        java.util.List<JsonElement> list = new java.util.ArrayList<>();
        for (JsonElement e : rows) {
            list.add(e);
        }
        list.sort((a, b) -> text(b.getAsJsonObject(), dateField).compareTo(text(a.getAsJsonObject(), dateField)));
        JsonArray out = new JsonArray();
        for (JsonElement e : list) {
            out.add(e);
        }
        return out;
    }

    public static String text(JsonObject o, String field) {
        JsonElement v = o == null ? null : o.get(field);
        if (v == null || v.isJsonNull()) {
            return "";
        }
        return v.isJsonPrimitive() ? v.getAsString() : v.toString();
    }

    public static double number(JsonObject o, String field) {
        try {
            return Double.parseDouble(text(o, field));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A copy of a row with the given fields added (or replaced), for answers that join rows. */
    public static JsonObject with(JsonObject o, Object... pairs) {
        JsonObject out = o.deepCopy();
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            put(out, (String) pairs[i], pairs[i + 1]);
        }
        return out;
    }

    public static void put(JsonObject o, String field, Object value) {
        if (value instanceof JsonElement) {
            o.add(field, (JsonElement) value);
        } else if (value instanceof Number) {
            o.addProperty(field, (Number) value);
        } else if (value instanceof Boolean) {
            o.addProperty(field, (Boolean) value);
        } else {
            o.addProperty(field, value == null ? null : String.valueOf(value));
        }
    }

    /** A JSON object of the given field/value pairs. */
    public static JsonObject of(Object... pairs) {
        return with(new JsonObject(), pairs);
    }

    /** Money as the server writes it: two decimals. */
    public static String money(double v) {
        return String.format(Locale.US, "%.2f", v);
    }

    /** True if the date lies in the current month. */
    public static boolean thisMonth(String date) {
        return date.startsWith(now().substring(0, 7));
    }
}
