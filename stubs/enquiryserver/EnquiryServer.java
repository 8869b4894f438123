/*
 * Stand-in for the railway enquiry service (outside, not available here): a small JSON-over-HTTP
 * server on 127.0.0.1 that computes every answer from the request and its own data
 * (stubs/data/railway.json: stations, trains with timetables and running days, running delays,
 * the exceptional-train lists). It also serves the custom-ad JSON (stubs/data/ad.json) at /ad.json.
 * Start: EnquiryServer.start(port) (0 = any free port) or `main [port]`.
 */
package enquiryserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Clock;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class EnquiryServer {

    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.ENGLISH);
    static final DateTimeFormatter DAY_MONTH = DateTimeFormatter.ofPattern("dd MMM", Locale.ENGLISH);
    static final DateTimeFormatter SLASHED = DateTimeFormatter.ofPattern("dd/MM/yyyy", Locale.ENGLISH);
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("HH:mm", Locale.ENGLISH);

    private final HttpServer http;
    private final Gson gson = new Gson();
    private final JsonObject data;
    private final Map<String, String> stationNames = new HashMap<>();
    private final Map<String, JsonObject> trains = new LinkedHashMap<>();
    private final Set<String> sessions = new HashSet<>();
    private final byte[] ad;
    /** The server's time; a test may fix it. */
    public Clock clock = Clock.systemDefaultZone();
    /** Each request as the server received it: its headers and body. */
    public final List<Map<String, String>> received = new ArrayList<>();

    private EnquiryServer(int port) throws IOException {
        Path dataDir = findDataDir();
        data = gson.fromJson(new String(Files.readAllBytes(dataDir.resolve("railway.json")), StandardCharsets.UTF_8), JsonObject.class);
        ad = Files.readAllBytes(dataDir.resolve("ad.json"));
        for (JsonElement station : data.getAsJsonArray("stations")) {
            stationNames.put(station.getAsJsonArray().get(0).getAsString(), station.getAsJsonArray().get(1).getAsString());
        }
        for (JsonElement train : data.getAsJsonArray("trains")) {
            trains.put(train.getAsJsonObject().get("number").getAsString(), train.getAsJsonObject());
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/ad.json", exchange -> send(exchange, ad));
        http.createContext("/", this::handle);
        http.start();
    }

    public static EnquiryServer start(int port) throws IOException {
        return new EnquiryServer(port);
    }

    public static void main(String[] args) throws IOException {
        EnquiryServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Enquiry server on " + server.url());
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    private static Path findDataDir() {
        for (Path dir = Paths.get("").toAbsolutePath(); dir != null; dir = dir.getParent()) {
            Path candidate = dir.resolve("stubs/data");
            if (Files.isDirectory(candidate)) {
                return candidate;
            }
        }
        throw new IllegalStateException("stubs/data not found");
    }

    private void handle(HttpExchange exchange) throws IOException {
        JsonObject request;
        try (InputStream body = exchange.getRequestBody()) {
            request = gson.fromJson(new InputStreamReader(body, StandardCharsets.UTF_8), JsonObject.class);
        }
        Map<String, String> seen = new HashMap<>();
        for (String header : new String[]{"cookie-info", "random-param", "version-code", "x-api-key", "Content-Type"}) {
            seen.put(header, exchange.getRequestHeaders().getFirst(header));
        }
        seen.put("body", String.valueOf(request));
        synchronized (received) {
            received.add(seen);
        }
        JsonObject answer;
        String action = request == null || !request.has("action") ? "" : request.get("action").getAsString();
        if (action.equals("refreshSession")) {
            answer = ok();
            answer.addProperty("cookie", UUID.randomUUID().toString());
            answer.addProperty("randomQueryStringParameter", UUID.randomUUID().toString());
            synchronized (sessions) {
                sessions.add(answer.get("cookie").getAsString() + "|" + answer.get("randomQueryStringParameter").getAsString());
            }
        } else if (!hasSession(seen)) {
            answer = error(105, "Session expired. Please try again.");
        } else {
            answer = answer(action, request);
        }
        send(exchange, gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    private boolean hasSession(Map<String, String> headers) {
        synchronized (sessions) {
            return sessions.contains(headers.get("cookie-info") + "|" + headers.get("random-param"));
        }
    }

    private static void send(HttpExchange exchange, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JsonObject answer(String action, JsonObject request) {
        switch (action) {
            case "getTrainData":
                return trainInfo(str(request, "trainNo"));
            case "get_train_for_date":
                return rakeForDate(str(request, "trainNo"), str(request, "train_start_date"));
            case "getTrnBwStns":
                return trainsBetween(str(request, "stn1"), str(request, "stn2"), str(request, "viaStn"), str(request, "trainType"));
            case "getTrainsViaStn":
                return arrivalsDepartures(code(decode(str(request, "viaStn"))), code(decode(str(request, "toStn"))),
                        str(request, "withinHrs"), str(request, "trainType"));
            case "showAllCancelledTrains":
                return cancelledTrains();
            case "showAllDivertedTrains":
                return divertedTrains();
            case "showAllRescheduledTrains":
                return rescheduledTrains();
            case "getSpecialTrains":
                return listedTrains("special");
            case "heritageTrains":
                return listedTrains("heritage");
            case "getPnrStatus":
                return pnrStatus(str(request, "pnrNumber"));
            case "getFare":
                return fare(request);
            case "getSeatAvail":
                return seatAvailability(request);
            default:
                return error(400, "Unknown action " + action);
        }
    }

    // ---- answers ----

    private JsonObject trainInfo(String number) {
        JsonObject train = trains.get(number);
        if (train == null) {
            return error(404, "Train " + number + " not found.");
        }
        JsonObject answer = ok();
        answer.addProperty("trainNo", number);
        answer.addProperty("trainName", train.get("name").getAsString());
        answer.addProperty("trainType", train.get("type").getAsString());
        answer.addProperty("runsOn", train.get("runsOn").getAsString());
        JsonArray stations = new JsonArray();
        for (JsonElement stop : stops(train)) {
            JsonArray s = stop.getAsJsonArray();
            JsonObject station = new JsonObject();
            station.addProperty("stnCode", s.get(0).getAsString());
            station.addProperty("stnName", stationNames.get(s.get(0).getAsString()));
            station.addProperty("arrTime", s.get(1).getAsString());
            station.addProperty("depTime", s.get(2).getAsString());
            station.addProperty("dayCnt", s.get(3).getAsInt());
            stations.add(station);
        }
        JsonObject schedule = new JsonObject();
        schedule.add("stations", stations);
        answer.add("trainSchedule", schedule);
        JsonArray rakes = new JsonArray();
        LocalDate today = LocalDate.now(clock);
        for (int back = 2; back >= 0; back--) {
            LocalDate start = today.minusDays(back);
            if (runsOn(train, start)) {
                rakes.add(rake(train, start));
            }
        }
        answer.add("rakes", rakes);
        return answer;
    }

    private JsonObject rakeForDate(String number, String startDate) {
        JsonObject train = trains.get(number);
        if (train == null) {
            return error(404, "Train " + number + " not found.");
        }
        LocalDate start;
        try {
            start = LocalDate.parse(startDate, SLASHED);
        } catch (RuntimeException e) {
            return error(400, "Invalid start date " + startDate);
        }
        if (!runsOn(train, start)) {
            return error(404, "Train " + number + " does not run on " + startDate);
        }
        return rake(train, start);
    }

    /** Running position of one run: the train's delay applied to its timetable, against the clock now. */
    private JsonObject rake(JsonObject train, LocalDate start) {
        int delay = delay(train);
        LocalDateTime now = LocalDateTime.now(clock);
        JsonObject rake = ok();
        rake.addProperty("startDate", start.format(DAY));
        rake.addProperty("lastUpdated", now.format(DateTimeFormatter.ofPattern("dd MMM yyyy HH:mm", Locale.ENGLISH)));
        JsonArray live = new JsonArray();
        String current = null;
        JsonArray stops = stops(train);
        boolean departed = false;
        boolean terminated = false;
        for (int i = 0; i < stops.size(); i++) {
            JsonArray s = stops.get(i).getAsJsonArray();
            LocalDate day = start.plusDays(s.get(3).getAsInt());
            String arrTime = s.get(1).getAsString();
            String depTime = s.get(2).getAsString();
            LocalDateTime schArr = i == 0 ? null : day.atTime(LocalTime.parse(arrTime));
            LocalDateTime schDep = i == stops.size() - 1 ? null : day.atTime(LocalTime.parse(depTime));
            LocalDateTime actArr = schArr == null ? null : schArr.plusMinutes(delay);
            LocalDateTime actDep = schDep == null ? null : schDep.plusMinutes(delay);
            boolean arrived = actArr != null && !actArr.isAfter(now);
            boolean left = actDep != null && !actDep.isAfter(now);
            JsonObject station = new JsonObject();
            station.addProperty("stnCode", s.get(0).getAsString());
            station.addProperty("stnName", stationNames.get(s.get(0).getAsString()));
            station.addProperty("dayCnt", s.get(3).getAsInt());
            station.addProperty("distance", s.get(4).getAsInt());
            station.addProperty("journeyDate", day.format(DAY_MONTH));
            station.addProperty("schArrTime", arrTime);
            station.addProperty("schDepTime", depTime);
            station.addProperty("actArr", actArr == null ? "--" : actArr.format(TIME));
            station.addProperty("actDep", actDep == null ? "--" : actDep.format(TIME));
            station.addProperty("actArrDate", (actArr == null ? day : actArr.toLocalDate()).format(DAY_MONTH));
            station.addProperty("actDepDate", (actDep == null ? day : actDep.toLocalDate()).format(DAY_MONTH));
            station.addProperty("delayArr", actArr == null ? 0 : delay);
            station.addProperty("delayDep", actDep == null ? 0 : delay);
            station.addProperty("arr", arrived);
            station.addProperty("dep", left);
            station.addProperty("stoppingStn", true);
            live.add(station);
            if (i == 0 && left) {
                departed = true;
            }
            if (i == stops.size() - 1 && arrived) {
                terminated = true;
            }
            if (arrived || left || current == null) {
                current = s.get(0).getAsString();
            }
        }
        rake.addProperty("totalJourney", stops.get(stops.size() - 1).getAsJsonArray().get(4).getAsInt() + " Km");
        rake.addProperty("curStnCode", current);
        rake.addProperty("curStn", stationNames.get(current));
        rake.addProperty("departed", departed);
        rake.addProperty("terminated", terminated);
        rake.add("liveStations", live);
        return rake;
    }

    private JsonObject trainsBetween(String from, String to, String via, String type) {
        if (!stationNames.containsKey(from) || !stationNames.containsKey(to)) {
            return error(404, "Station " + (stationNames.containsKey(from) ? to : from) + " not found.");
        }
        JsonArray direct = new JsonArray();
        for (JsonObject train : trains.values()) {
            if (!matchesType(train, type)) {
                continue;
            }
            JsonArray stops = stops(train);
            int i = indexOf(stops, from);
            int j = indexOf(stops, to);
            // The app sends "0" when no via station is given.
            int v = via.isEmpty() || via.equals("0") ? i : indexOf(stops, via);
            if (i < 0 || j <= i || v < i || v > j) {
                continue;
            }
            String src = stops.get(0).getAsJsonArray().get(0).getAsString();
            String dstn = stops.get(stops.size() - 1).getAsJsonArray().get(0).getAsString();
            JsonObject item = new JsonObject();
            item.addProperty("trainNo", number(train));
            item.addProperty("trainName", train.get("name").getAsString());
            item.addProperty("srcCode", src);
            item.addProperty("src", stationNames.get(src));
            item.addProperty("dstnCode", dstn);
            item.addProperty("dstn", stationNames.get(dstn));
            item.addProperty("fromStnCode", from);
            item.addProperty("fromStn", stationNames.get(from));
            item.addProperty("toStnCode", to);
            item.addProperty("toStn", stationNames.get(to));
            item.addProperty("depTime", stops.get(i).getAsJsonArray().get(2).getAsString());
            item.addProperty("arrTime", stops.get(j).getAsJsonArray().get(1).getAsString());
            direct.add(item);
        }
        JsonObject answer = ok();
        answer.addProperty("trainsBwStnDataFound", direct.size() > 0 ? "true" : "false");
        JsonObject trainsObject = new JsonObject();
        trainsObject.add("direct", direct);
        answer.add("trains", trainsObject);
        return answer;
    }

    /** Trains that call at the station and whose time there falls within the next hours. */
    private JsonObject arrivalsDepartures(String station, String to, String withinHours, String type) {
        if (!stationNames.containsKey(station) || (!to.isEmpty() && !stationNames.containsKey(to))) {
            return error(404, "Station " + (stationNames.containsKey(station) ? to : station) + " not found.");
        }
        int hours = withinHours == null || withinHours.isEmpty() ? 24 : Integer.parseInt(withinHours);
        LocalTime now = LocalTime.now(clock);
        JsonArray all = new JsonArray();
        for (JsonObject train : trains.values()) {
            JsonArray stops = stops(train);
            int i = indexOf(stops, station);
            if (i < 0 || !matchesType(train, type) || (!to.isEmpty() && indexOf(stops, to) <= i)) {
                continue;
            }
            JsonArray s = stops.get(i).getAsJsonArray();
            String time = i == stops.size() - 1 ? s.get(1).getAsString() : s.get(2).getAsString();
            long minutesAhead = (LocalTime.parse(time).toSecondOfDay() / 60 - now.toSecondOfDay() / 60 + 1440) % 1440;
            if (minutesAhead > hours * 60L) {
                continue;
            }
            int delay = delay(train);
            JsonObject item = new JsonObject();
            item.addProperty("trainNo", number(train));
            item.addProperty("trainName", train.get("name").getAsString());
            item.addProperty("trainSrc", stops.get(0).getAsJsonArray().get(0).getAsString());
            item.addProperty("trainDstn", stops.get(stops.size() - 1).getAsJsonArray().get(0).getAsString());
            item.addProperty("runsOn", train.get("runsOn").getAsString());
            item.addProperty("trainType", train.get("type").getAsString());
            item.addProperty("schArr", s.get(1).getAsString());
            item.addProperty("schDep", s.get(2).getAsString());
            item.addProperty("actArr", shift(s.get(1).getAsString(), delay));
            item.addProperty("actDep", shift(s.get(2).getAsString(), delay));
            item.addProperty("delayArr", delayText(delay));
            item.addProperty("delayDep", delayText(delay));
            all.add(item);
        }
        JsonObject answer = ok();
        answer.add("allTrains", all);
        return answer;
    }

    private JsonObject cancelledTrains() {
        JsonArray list = new JsonArray();
        for (JsonElement entry : data.getAsJsonArray("cancelled")) {
            JsonObject train = trains.get(entry.getAsJsonObject().get("train").getAsString());
            JsonObject item = today(train);
            JsonArray stops = stops(train);
            item.addProperty("trainSrc", stops.get(0).getAsJsonArray().get(0).getAsString());
            item.addProperty("trainDstn", stops.get(stops.size() - 1).getAsJsonArray().get(0).getAsString());
            list.add(item);
        }
        JsonObject answer = ok();
        answer.add("allFullyCancelledTrains", list);
        return answer;
    }

    private JsonObject divertedTrains() {
        JsonArray list = new JsonArray();
        for (JsonElement entry : data.getAsJsonArray("diverted")) {
            JsonObject item = today(trains.get(entry.getAsJsonObject().get("train").getAsString()));
            item.addProperty("divertedFrom", entry.getAsJsonObject().get("from").getAsString());
            item.addProperty("divertedTo", entry.getAsJsonObject().get("to").getAsString());
            list.add(item);
        }
        JsonObject answer = ok();
        answer.add("trains", list);
        return answer;
    }

    private JsonObject rescheduledTrains() {
        JsonArray list = new JsonArray();
        for (JsonElement entry : data.getAsJsonArray("rescheduled")) {
            JsonObject train = trains.get(entry.getAsJsonObject().get("train").getAsString());
            int delay = entry.getAsJsonObject().get("delay").getAsInt();
            JsonArray first = stops(train).get(0).getAsJsonArray();
            JsonObject item = today(train);
            item.addProperty("trainSrc", first.get(0).getAsString());
            item.addProperty("newStartTime", shift(first.get(2).getAsString(), delay));
            item.addProperty("delay", delay);
            list.add(item);
        }
        JsonObject answer = ok();
        answer.add("trains", list);
        return answer;
    }

    /** The special or heritage list: each train with its ends and its times there. */
    private JsonObject listedTrains(String listName) {
        JsonArray list = new JsonArray();
        for (JsonElement number : data.getAsJsonArray(listName)) {
            JsonObject train = trains.get(number.getAsString());
            JsonArray stops = stops(train);
            JsonArray first = stops.get(0).getAsJsonArray();
            JsonArray last = stops.get(stops.size() - 1).getAsJsonArray();
            JsonObject item = new JsonObject();
            item.addProperty("trainNo", number(train));
            item.addProperty("trainName", train.get("name").getAsString());
            item.addProperty("trainType", train.get("type").getAsString());
            item.addProperty("src", first.get(0).getAsString());
            item.addProperty("dstn", last.get(0).getAsString());
            item.addProperty("runsOn", train.get("runsOn").getAsString());
            item.addProperty("runsOnFromStn", train.get("runsOn").getAsString());
            item.addProperty("schDep", first.get(2).getAsString());
            item.addProperty("schArr", last.get(1).getAsString());
            item.addProperty("depTime", first.get(2).getAsString());
            item.addProperty("arrTime", last.get(1).getAsString());
            item.addProperty("runsFromStn", train.get("runsOn").getAsString());
            item.addProperty("validFrom", LocalDate.now(clock).withDayOfMonth(1).format(DAY));
            item.addProperty("validTo", LocalDate.now(clock).withDayOfMonth(1).plusMonths(3).minusDays(1).format(DAY));
            long minutes = last.get(3).getAsInt() * 1440L + LocalTime.parse(last.get(1).getAsString()).toSecondOfDay() / 60
                    - LocalTime.parse(first.get(2).getAsString()).toSecondOfDay() / 60;
            item.addProperty("travelTime", String.format(Locale.ENGLISH, "%02d:%02d", minutes / 60, minutes % 60));
            list.add(item);
        }
        JsonObject answer = ok();
        answer.add("trains", list);
        return answer;
    }

    private JsonObject pnrStatus(String pnr) {
        for (JsonElement element : data.getAsJsonArray("bookings")) {
            JsonObject booking = element.getAsJsonObject();
            if (!booking.get("pnr").getAsString().equals(pnr)) {
                continue;
            }
            JsonObject train = trains.get(booking.get("train").getAsString());
            String from = booking.get("from").getAsString();
            String to = booking.get("to").getAsString();
            String boarding = booking.get("boarding").getAsString();
            JsonObject journey = new JsonObject();
            journey.addProperty("trainNo", number(train));
            journey.addProperty("trainName", train.get("name").getAsString());
            journey.addProperty("fromStnCode", from);
            journey.addProperty("fromStationName", stationNames.get(from));
            journey.addProperty("toStnCode", to);
            journey.addProperty("toStationName", stationNames.get(to));
            journey.addProperty("boardingPointStnCode", boarding);
            journey.addProperty("boardingPointStationName", stationNames.get(boarding));
            journey.addProperty("reservedUptoStnCode", to);
            journey.addProperty("reservedUptoStationName", stationNames.get(to));
            journey.addProperty("boardingDate", LocalDate.now(clock).plusDays(booking.get("dayOffset").getAsInt()).format(DAY));
            journey.addProperty("coachClass", booking.get("class").getAsString());
            JsonArray passengers = new JsonArray();
            JsonArray statuses = booking.getAsJsonArray("passengers");
            for (int i = 0; i < statuses.size(); i++) {
                JsonObject passenger = new JsonObject();
                passenger.addProperty("passengerNo", "Passenger " + (i + 1));
                passenger.addProperty("bookingStatus", statuses.get(i).getAsJsonArray().get(0).getAsString());
                passenger.addProperty("currentStatus", statuses.get(i).getAsJsonArray().get(1).getAsString());
                passengers.add(passenger);
            }
            JsonObject answer = ok();
            answer.addProperty("pnrNumber", pnr);
            answer.addProperty("trainNumber", number(train));
            answer.addProperty("trainName", train.get("name").getAsString());
            answer.addProperty("fromStationDetails", from + " - " + stationNames.get(from));
            answer.addProperty("toStationDetails", to + " - " + stationNames.get(to));
            answer.addProperty("chartPrepared", booking.get("chart").getAsInt());
            answer.add("journey", journey);
            answer.add("passengers", passengers);
            return answer;
        }
        return error(404, "PNR " + pnr + " not found or flushed.");
    }

    /** The distance between two stops of a train, or an error answer's message when it has no such leg. */
    private Object leg(JsonObject train, String from, String to) {
        if (train == null) {
            return "Train not found.";
        }
        JsonArray stops = stops(train);
        int i = indexOf(stops, from);
        int j = indexOf(stops, to);
        if (i < 0 || j <= i) {
            return "Train " + number(train) + " does not run from " + from + " to " + to + ".";
        }
        return stops.get(j).getAsJsonArray().get(4).getAsInt() - stops.get(i).getAsJsonArray().get(4).getAsInt();
    }

    /** Fare lines for one class and quota: base fare = rate per km x distance, plus charges. */
    private JsonObject fare(JsonObject request) {
        JsonObject train = trains.get(str(request, "trainNo"));
        String from = str(request, "srcStn");
        String to = str(request, "dstnStn");
        Object leg = leg(train, from, to);
        JsonArray classInfo = data.getAsJsonObject("classes").getAsJsonArray(str(request, "classCode"));
        JsonArray quotaInfo = data.getAsJsonObject("quotas").getAsJsonArray(str(request, "quota"));
        if (leg instanceof String) {
            return error(404, (String) leg);
        }
        if (classInfo == null || quotaInfo == null) {
            return error(400, "Unknown class or quota.");
        }
        int distance = (Integer) leg;
        String classCode = str(request, "classCode");
        long base = Math.round(classInfo.get(1).getAsDouble() * distance);
        long reservation = classInfo.get(2).getAsLong();
        long tatkal = str(request, "quota").equals("TQ") ? Math.round(base * 0.3) : 0;
        long gst = classCode.equals("SL") || classCode.equals("2S") ? 0 : Math.round((base + reservation + tatkal) * 0.05);
        JsonArray fares = new JsonArray();
        fares.add(fareLine("Base fare", base));
        fares.add(fareLine("Reservation charge", reservation));
        if (tatkal > 0) {
            fares.add(fareLine("Tatkal charge", tatkal));
        }
        fares.add(fareLine("GST", gst));
        fares.add(fareLine("Total fare", base + reservation + tatkal + gst));
        JsonObject answer = journeyAnswer(train, from, to, str(request, "date"), quotaInfo);
        answer.addProperty("trainType", train.get("type").getAsString());
        answer.addProperty("distance", distance + " Km");
        answer.addProperty("classTitle", classInfo.get(0).getAsString() + " (" + classCode + ")");
        answer.addProperty("fareTitle", "Fare for one adult");
        answer.add("fares", fares);
        return answer;
    }

    private static JsonObject fareLine(String title, long amount) {
        JsonObject line = new JsonObject();
        line.addProperty("title", title);
        line.addProperty("amount", "Rs. " + amount);
        return line;
    }

    /**
     * Six days from the asked date: seats of the quota's share of each class (four coaches) less
     * those booked, which grow with the date and the train number; past the seats, a waiting list.
     */
    private JsonObject seatAvailability(JsonObject request) {
        JsonObject train = trains.get(str(request, "trainNo"));
        String from = str(request, "srcStn");
        String to = str(request, "dstnStn");
        Object leg = leg(train, from, to);
        JsonObject classes = data.getAsJsonObject("classes");
        JsonArray quotaInfo = data.getAsJsonObject("quotas").getAsJsonArray(str(request, "quota"));
        String class1 = str(request, "class1");
        String class2 = str(request, "class2");
        if (leg instanceof String) {
            return error(404, (String) leg);
        }
        if (!classes.has(class1) || !classes.has(class2) || quotaInfo == null) {
            return error(400, "Unknown class or quota.");
        }
        LocalDate start;
        try {
            start = LocalDate.parse(str(request, "date"), SLASHED);
        } catch (RuntimeException e) {
            return error(400, "Invalid date " + str(request, "date"));
        }
        JsonArray availabilities = new JsonArray();
        for (int d = 0; d < 6; d++) {
            LocalDate day = start.plusDays(d);
            JsonObject availability = new JsonObject();
            availability.addProperty("date", day.format(DAY));
            availability.addProperty("class1", seats(train, day, classes.getAsJsonArray(class1), quotaInfo));
            availability.addProperty("class2", seats(train, day, classes.getAsJsonArray(class2), quotaInfo));
            availabilities.add(availability);
        }
        JsonObject answer = journeyAnswer(train, from, to, str(request, "date"), quotaInfo);
        answer.addProperty("class1title", classes.getAsJsonArray(class1).get(0).getAsString());
        answer.addProperty("class2title", classes.getAsJsonArray(class2).get(0).getAsString());
        answer.add("availabilities", availabilities);
        return answer;
    }

    static String seats(JsonObject train, LocalDate day, JsonArray classInfo, JsonArray quotaInfo) {
        if (!runsOn(train, day)) {
            return "NOT RUNNING";
        }
        int seats = (int) Math.round(classInfo.get(3).getAsInt() * 4 * quotaInfo.get(1).getAsDouble());
        int booked = (day.getDayOfYear() * 37 + Integer.parseInt(number(train))) % (seats + 40);
        return booked < seats ? "AVAILABLE " + (seats - booked) : "WL " + (booked - seats + 1);
    }

    private JsonObject journeyAnswer(JsonObject train, String from, String to, String date, JsonArray quotaInfo) {
        JsonObject answer = ok();
        answer.addProperty("trainNo", number(train));
        answer.addProperty("trainName", train.get("name").getAsString());
        answer.addProperty("srcStn", from + " - " + stationNames.get(from));
        answer.addProperty("dstnStn", to + " - " + stationNames.get(to));
        answer.addProperty("date", date);
        answer.addProperty("quota", quotaInfo.get(0).getAsString());
        return answer;
    }

    // ---- helpers ----

    private JsonObject today(JsonObject train) {
        JsonObject item = new JsonObject();
        item.addProperty("trainNo", number(train));
        item.addProperty("trainName", train.get("name").getAsString());
        item.addProperty("trainType", train.get("type").getAsString());
        item.addProperty("startDate", LocalDate.now(clock).format(DAY));
        return item;
    }

    /** The train's running delay in minutes (negative when early). */
    private int delay(JsonObject train) {
        JsonObject delays = data.getAsJsonObject("delays");
        return delays.has(number(train)) ? delays.get(number(train)).getAsInt() : 0;
    }

    private static JsonObject ok() {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", 200);
        return answer;
    }

    private static JsonObject error(int status, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", status);
        answer.addProperty("errorMessage", message);
        return answer;
    }

    private static String str(JsonObject request, String field) {
        return request.has(field) && !request.get(field).isJsonNull() ? request.get(field).getAsString().trim() : "";
    }

    private static String decode(String value) {
        try {
            return URLDecoder.decode(value, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return value;
        }
    }

    /** The station code at the start of a field's text, as in "NDLS - New Delhi". */
    private static String code(String text) {
        return text.split("[-\\s]")[0].trim().toUpperCase(Locale.ENGLISH);
    }

    private static String number(JsonObject train) {
        return train.get("number").getAsString();
    }

    private static JsonArray stops(JsonObject train) {
        return train.getAsJsonArray("stops");
    }

    private static int indexOf(JsonArray stops, String station) {
        for (int i = 0; i < stops.size(); i++) {
            if (stops.get(i).getAsJsonArray().get(0).getAsString().equalsIgnoreCase(station)) {
                return i;
            }
        }
        return -1;
    }

    private static boolean runsOn(JsonObject train, LocalDate day) {
        return train.get("runsOn").getAsString().charAt(day.getDayOfWeek().getValue() - 1) == '1';
    }

    private static boolean matchesType(JsonObject train, String type) {
        return type == null || type.isEmpty() || type.startsWith("ALL") || type.equals(train.get("type").getAsString());
    }

    private static String shift(String time, int minutes) {
        return time.equals("--") ? time : LocalTime.parse(time).plusMinutes(minutes).format(TIME);
    }

    private static String delayText(int delay) {
        return delay == 0 ? "RIGHT TIME" : String.format(Locale.ENGLISH, "%02d:%02d", Math.abs(delay) / 60, Math.abs(delay) % 60);
    }
}
