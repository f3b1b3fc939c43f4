package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;

/**
 * Test only: copies of the stand-in server's data for a test to change, such as one in which one
 * user is a paying member or has bought classes. The shipped data has nobody paid; only tests make
 * such a copy.
 */
public final class TestData {
    private TestData() {
    }

    /** A copy of the data in a new temporary directory, for a test to change. */
    public static Path copy() throws IOException {
        Path dir = Files.createTempDirectory("stand-in-data");
        try (DirectoryStream<Path> files = Files.newDirectoryStream(Paths.get("stubs/server/data"))) {
            for (Path f : files) {
                Files.copy(f, dir.resolve(f.getFileName()));
            }
        }
        return dir;
    }

    /** The data with the phone's user a member for a year (when member) and owning the classes. */
    public static Path withPaidUser(String phone, boolean member, String... boughtClassIds) throws IOException {
        Path dir = copy();
        Path usersFile = dir.resolve("users.json");
        JsonArray users = JsonParser.parseString(new String(Files.readAllBytes(usersFile), StandardCharsets.UTF_8)).getAsJsonArray();
        for (JsonElement e : users) {
            JsonObject u = e.getAsJsonObject();
            if (phone.equals(u.get("phone_number").getAsString())) {
                if (member) {
                    u.addProperty("vip_until", LocalDate.now().plusYears(1).toString());
                }
                JsonArray bought = new JsonArray();
                for (String id : boughtClassIds) {
                    bought.add(id);
                }
                u.add("bought", bought);
            }
        }
        Files.write(usersFile, users.toString().getBytes(StandardCharsets.UTF_8));
        return dir;
    }
}
