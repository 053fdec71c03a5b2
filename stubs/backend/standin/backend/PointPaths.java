/*
 * Part of the backend stand-in (see BackendStandIn): the paths of points, tasks and draws, certificates, remind settings, photos, QR, share and app versions.
 */
package standin.backend;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class PointPaths {

    /** The tasks: kind id, kind name, then rows of task id, type id, name, points, remark. Kind "2" is daily. */
    static final String[][] TASKS = {
            {"1", "New user tasks"},
            {"11", "11", "Complete your profile", "20", "Fill in your name and details"},
            {"12", "12", "Add an emergency contact", "20", "Someone to tell when you need help"},
            {"2", "Daily tasks"},
            {"1", "1", "Daily sign-in", "5", "Sign in once a day"},
            {"2", "2", "Share Papa with a friend", "10", "Share the app once a day"},
            {"3", "3", "Start a protection", "10", "Start one protection countdown"},
    };

    /** The lucky draws: id, name, points a draw costs, rule. */
    static final String[][] DRAWS = {
            {"1", "Safety whistle", "10", "Each draw costs 10 points; one in five draws wins."},
            {"2", "Travel umbrella", "30", "Each draw costs 30 points; one in five draws wins."},
    };

    /** What the stand-in keeps of one user's points. */
    static final class Points {
        int total;
        int today;
        String day = "";
        /** Task type id to state: "2" done and waiting to be claimed, "1" claimed; absent is to do. */
        final Map<String, String> states = new HashMap<>();
        final Map<String, String> dailyDay = new HashMap<>();
        /** Draws the new-year campaign gave (addPriceTime); no campaign page here reads them. */
        int prizeTimes;
    }

    private PointPaths() {
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    /** Where ApkUpdater downloads the newest app. */
    static final String APK_PATH = "/website/other/download/app/papa/app-release.apk";

    /** The deposit for the exclusive customer service, in yuan. */
    static final int DEPOSIT = 99;

    static void add(BackendStandIn backend) {
        addCertificates(backend);
        addDepositAndReminders(backend);
        addDownload(backend);
        Map<Object, Points> points = new HashMap<>();
        Map<String, Integer> engaged = new HashMap<>();

        backend.signedIn.put("papa/task/taskList", call -> {
            Points p = pointsOf(points, call);
            List<Map<String, Object>> kinds = new ArrayList<>();
            Map<String, Object> kind = null;
            List<Map<String, Object>> list = null;
            int done = 0;
            for (String[] row : TASKS) {
                if (row.length == 2) {
                    if (kind != null) {
                        kind.put("completeNum", done + "/" + list.size());
                    }
                    kind = new LinkedHashMap<>();
                    list = new ArrayList<>();
                    done = 0;
                    kind.put("kindId", row[0]);
                    kind.put("kindName", row[1]);
                    kind.put("list", list);
                    kinds.add(kind);
                    continue;
                }
                Map<String, Object> task = new LinkedHashMap<>();
                task.put("taskId", row[0]);
                task.put("typeId", row[1]);
                task.put("name", row[2]);
                task.put("integral", row[3]);
                task.put("remark", row[4]);
                task.put("pic", "");
                String state = state(p, row[1]);
                task.put("states", state);
                done += "0".equals(state) ? 0 : 1;
                list.add(task);
            }
            kind.put("completeNum", done + "/" + list.size());
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("totalIntegral", String.valueOf(p.total));
            reply.put("kind", kinds);
            return reply;
        });
        backend.signedIn.put("papa/task/saveUserTask", call -> {
            Points p = pointsOf(points, call);
            String[] task = task(call.required("typeId"), 1);
            if (!"0".equals(state(p, task[1]))) {
                throw new BackendStandIn.Refusal(1, "This task is already done");
            }
            p.states.put(task[1], "2");
            p.dailyDay.put(task[1], today());
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("taskId", task[0]);
            reply.put("typeId", task[1]);
            reply.put("integral", task[3]);
            reply.put("isPop", "0");
            return reply;
        });
        backend.signedIn.put("papa/task/addUserIntegral", call -> {
            Points p = pointsOf(points, call);
            String[] task = task(call.required("taskId"), 0);
            if (!"2".equals(state(p, task[1]))) {
                throw new BackendStandIn.Refusal(1, "Finish this task first");
            }
            p.states.put(task[1], "1");
            p.total += Integer.parseInt(task[3]);
            p.today += Integer.parseInt(task[3]);
            return null;
        });
        backend.signedIn.put("papa/points//loadUserIntegralPageData", call -> {
            Points p = pointsOf(points, call);
            List<Map<String, Object>> tasks = new ArrayList<>();
            for (String[] row : TASKS) {
                if (row.length > 2) {
                    Map<String, Object> task = new LinkedHashMap<>();
                    task.put("taskId", row[0]);
                    task.put("typeId", row[1]);
                    task.put("name", row[2]);
                    task.put("integral", Integer.parseInt(row[3]));
                    task.put("status", state(p, row[1]));
                    tasks.add(task);
                }
            }
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("userTotalIntegral", String.valueOf(p.total));
            reply.put("todayUserIntegral", p.today);
            reply.put("integralTaskList", tasks);
            return reply;
        });
        backend.signedIn.put("papa/points/getAdList", call -> {
            List<Map<String, Object>> draws = new ArrayList<>();
            for (String[] row : DRAWS) {
                Map<String, Object> draw = new LinkedHashMap<>();
                draw.put("id", row[0]);
                draw.put("name", row[1]);
                draw.put("integral", Integer.parseInt(row[2]));
                draw.put("picURL", "");
                draws.add(draw);
            }
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("luckDrawList", draws);
            return reply;
        });
        backend.signedIn.put("papa/points/getLuckDrawDetail", call -> {
            String[] draw = draw(call.required("id"));
            long day = 24L * 60 * 60 * 1000;
            long start = System.currentTimeMillis() / day * day;
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("name", draw[1]);
            reply.put("picURL", "");
            reply.put("rule", draw[3]);
            reply.put("integral", Integer.parseInt(draw[2]));
            reply.put("engageNum", engaged.getOrDefault(draw[0], 0));
            reply.put("startTime", start);
            reply.put("endTime", start + 30 * day);
            reply.put("hasEnoughPoints", pointsOf(points, call).total >= Integer.parseInt(draw[2]) ? "0" : "1");
            return reply;
        });
        backend.signedIn.put("papa/user/addPriceTime", call -> {
            pointsOf(points, call).prizeTimes++;
            return null;
        });
        backend.signedIn.put("papa/points/luckDraw", call -> {
            String[] draw = draw(call.required("id"));
            Points p = pointsOf(points, call);
            int cost = Integer.parseInt(draw[2]);
            if (p.total < cost) {
                throw new BackendStandIn.Refusal(1, "Not enough points");
            }
            p.total -= cost;
            engaged.merge(draw[0], 1, Integer::sum);
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("drawResult", backend.random.nextInt(5) == 0 ? "0" : "1");
            reply.put("userIntegral", p.total);
            return reply;
        });
    }

    /**
     * The newest app's archive, as a file and not in the envelope: a zip of the size of an app. The
     * stand-in can't sign as the app's maker, so the app's signature check refuses what it downloads.
     */
    static void addDownload(BackendStandIn backend) {
        backend.server.createContext(APK_PATH, exchange -> {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
                zip.setLevel(0);
                zip.putNextEntry(new ZipEntry("classes.dex"));
                byte[] chunk = new byte[4096];
                for (int i = 0; i < 64; i++) {
                    backend.random.nextBytes(chunk);
                    zip.write(chunk);
                }
                zip.closeEntry();
            }
            exchange.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
            exchange.sendResponseHeaders(200, bytes.size());
            try (OutputStream out = exchange.getResponseBody()) {
                bytes.writeTo(out);
            }
        });
    }

    /** User ids whose deposit is paid: only a test's own call (payDepositForTest) pays one. */
    private static final Map<BackendStandIn, List<Object>> DEPOSITS = Collections.synchronizedMap(new WeakHashMap<>());

    /** For tests only: the user's deposit is paid, as a completed payment would leave it. */
    public static void payDepositForTest(BackendStandIn backend, String mobile) {
        synchronized (backend) {
            DEPOSITS.get(backend).add(backend.usersByMobile.get(mobile).get("userId"));
        }
    }

    /**
     * The deposit's state and the message reminder. No deposit is paid here (the billing stand-ins
     * answer unpaid), so the status is "0" ("1" paid only after a test's own call) and nothing is
     * deducted; a paid deposit is refunded on request.
     */
    static void addDepositAndReminders(BackendStandIn backend) {
        List<Object> paid = new ArrayList<>();
        DEPOSITS.put(backend, paid);
        backend.signedIn.put("papa/payment/getDepositAmount", call -> {
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("amount", DEPOSIT);
            return reply;
        });
        backend.signedIn.put("papa/payment/queryCustomerServiceStatus", call -> {
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("depositStatus", paid.contains(call.user.get("userId")) ? "1" : "0");
            reply.put("remainDays", 0);
            reply.put("depositPrice", String.valueOf(DEPOSIT));
            return reply;
        });
        backend.signedIn.put("papa/payment/refund", call -> {
            if (!paid.remove(call.user.get("userId"))) {
                throw new BackendStandIn.Refusal(1, "No deposit has been paid");
            }
            System.out.println("[backend] deposit of " + DEPOSIT + " refunded to " + call.user.get("mobile"));
            return null;
        });
        backend.signedIn.put("papa/contact/isPunishPop", call -> {
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("isPop", "0");
            return reply;
        });
        backend.signedIn.put("papa/server/user/message/remind", call -> {
            String on = call.required("messageRemindSwitch");
            if (!"0".equals(on) && !"1".equals(on)) {
                throw new BackendStandIn.Refusal(1, "messageRemindSwitch is 0 or 1");
            }
            call.user.put("messageRemindSwitch", on);
            return null;
        });
    }

    /** Real-name certification: a well-formed ID number certifies, one that another user holds is refused. */
    static void addCertificates(BackendStandIn backend) {
        backend.signedIn.put("papa/server/user/realname/certificate", call -> {
            String name = call.required("realname");
            String id = call.required("idCardNo").toUpperCase();
            for (Map<String, Object> other : backend.usersByMobile.values()) {
                if (other != call.user && id.equals(other.get("idCardNo"))) {
                    throw new BackendStandIn.Refusal(402, "This ID number is verified by another account");
                }
            }
            Map<String, Object> reply = new LinkedHashMap<>();
            if (validIdCard(id)) {
                call.user.put("certificationStatus", "1");
                call.user.put("realname", name);
                call.user.put("idCardNo", id);
                reply.put("certificationStatus", "1");
            } else {
                reply.put("certificationStatus", "2");
            }
            return reply;
        });
    }

    /** 15 digits, or 17 digits and the ISO 7064 check character. */
    static boolean validIdCard(String id) {
        if (id.matches("\\d{15}")) {
            return true;
        }
        if (!id.matches("\\d{17}[0-9X]")) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * weights[i];
        }
        return "10X98765432".charAt(sum % 11) == id.charAt(17);
    }

    static Points pointsOf(Map<Object, Points> points, BackendStandIn.Call call) {
        Points p = points.computeIfAbsent(call.user.get("userId"), k -> new Points());
        if (!today().equals(p.day)) {
            p.day = today();
            p.today = 0;
        }
        return p;
    }

    /** A task's state; a daily task done on another day is to do again. */
    static String state(Points p, String typeId) {
        String state = p.states.getOrDefault(typeId, "0");
        if (isDaily(typeId) && !today().equals(p.dailyDay.get(typeId))) {
            return "0";
        }
        return state;
    }

    static boolean isDaily(String typeId) {
        String kind = "";
        for (String[] row : TASKS) {
            if (row.length == 2) {
                kind = row[0];
            } else if (row[1].equals(typeId)) {
                return "2".equals(kind);
            }
        }
        return false;
    }

    /** The task row whose column (0 task id, 1 type id) holds the value. */
    static String[] task(String value, int column) throws BackendStandIn.Refusal {
        for (String[] row : TASKS) {
            if (row.length > 2 && row[column].equals(value)) {
                return row;
            }
        }
        throw new BackendStandIn.Refusal(1, "No such task");
    }

    static String[] draw(String id) throws BackendStandIn.Refusal {
        for (String[] row : DRAWS) {
            if (row[0].equals(id)) {
                return row;
            }
        }
        throw new BackendStandIn.Refusal(1, "No such draw");
    }
}
