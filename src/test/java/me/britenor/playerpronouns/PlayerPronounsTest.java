/*
 * Each test starts the plug-in in an empty temporary folder and drives it with console lines
 * through run, which captures all printed text so that assertions can match it exactly,
 * section-sign colour codes included. Run calls without a start line keep using the same server,
 * so one test can cover restarts and files edited in between.
 */
package me.britenor.playerpronouns;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Server;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// Drives the plug-in through the stand-in server on a fresh folder each test.
class PlayerPronounsTest {

    private static final String PAPI = "papi Alex [%playerpronouns_pronouns%]";
    @TempDir
    Path dir;
    private Server server;

    // Console lines, "start" (with PlaceholderAPI), "start bare" (without) and "stop"; returns what was printed.
    private String run(String... lines) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream stdout = System.out;
        System.setOut(new PrintStream(out));
        try {
            for(String line : lines) {
                if(line.startsWith("start")) {
                    server = new Server(dir.toFile());
                    server.start(line.equals("start"));
                } else if(line.equals("stop")) {
                    server.stop();
                } else {
                    server.console(line);
                }
            }
        } finally {
            System.setOut(stdout);
        }
        return out.toString();
    }

    private Path file(String name) {
        return dir.resolve("plugins/PlayerPronouns/" + name);
    }

    private void onlyUseAllowed() throws Exception {
        // This is a plain text replacement: Config.yml must already exist and hold exactly
        // "only-use-allowed: false", or it is written back unchanged.
        Files.writeString(file("Config.yml"), Files.readString(file("Config.yml")).replace("only-use-allowed: false", "only-use-allowed: true"));
    }

    @Test
    void enableCopiesTheBundledFiles() throws Exception {
        assertEquals("\u00A76[ PlayerPronouns v1.0 ] Developed by PluginAuthor#0000 has been enabled.\n", run("start"));
        assertEquals("players: {}\n", Files.readString(file("Data.yml")));
    }

    @Test
    void withoutPlaceholderApiDisablesOnceAndSavesNothing() throws Exception {
        String output = run("start bare");
        // Without (?s), no .* crosses a line break, so the whole output must be exactly two lines,
        // the second ending in the disable message.
        assertTrue(output.matches("\u00A7c\\[!] PlaceholderAPI could not be found.*\n.*has been disabled.\n"));
        // Nothing printed means onDisable did not run again, because the server calls it only for
        // a plug-in still marked enabled.
        assertEquals("", run("stop"));
    }

    @Test
    void consoleGetsTheCreditButCannotSetOrReset() throws Exception {
        String output = run("start", "/pronouns", "/pronouns set x", "/pronouns reset");
        assertTrue(output.matches("(?s).*developed by PluginAuthor.*Only players.*Only players.*"));
    }

    @Test
    void placeholderShowsPronounsAndEmptyWithout() throws Exception {
        String output = run("start", "join Alex", "papi Alex %playerpronouns_pronouns% %playerpronouns_x%", "Alex /pronouns set she/her", "papi Alex %playerpronouns_pronouns% %playerpronouns_x%");
        // The first papi line starts with a space because Alex's pronouns are empty before set,
        // while the unknown parameter stays unreplaced both times.
        assertTrue(output.endsWith("\n %playerpronouns_x%\n[Alex] \u00A76[PlayerPronouns] Your pronouns are now she/her.\nshe/her %playerpronouns_x%\n"));
    }

    @Test
    void quitSavesAndResetRemovesForGood() throws Exception {
        run("start", "join Alex", "Alex /pronouns set she/her", "quit Alex");
        assertTrue(Files.readString(file("Data.yml")).contains("she/her"));
        // This continues on the same server: "[]" right after the reset message shows the value is
        // gone at once, and the stop then saves Data.yml without it.
        assertTrue(run("join Alex", "Alex /pronouns reset", PAPI, "stop").contains("reset.\n[]"));
        assertFalse(Files.readString(file("Data.yml")).contains("she/her"));
    }

    @Test
    void reloadNeedsPermissionThenSavesAndRereadsConfig() throws Exception {
        assertTrue(run("start", "join Alex", "Alex /pronouns set xe/xem", "Alex /pronouns reload").endsWith("permission to do that.\n"));
        onlyUseAllowed();
        // After op, reload rereads the edited config, so They/Them is refused and Alex keeps
        // xe/xem; the data reached Data.yml with no stop or quit.
        assertTrue(run("op Alex", "Alex /pronouns reload", "Alex /pronouns set They/Them", PAPI).endsWith("reloaded.\n[Alex] \u00A7c[!] That pronoun is not allowed.\n[xe/xem]\n"));
        assertTrue(Files.readString(file("Data.yml")).contains("xe/xem"));
    }

    @Test
    void wrongUseGivesUsageThroughTheAlias() throws Exception {
        String output = run("start", "join Alex", "Alex /pronoun foo", "Alex /pronoun set", "/pronoun set a b");
        // split drops trailing empty strings, so length minus one counts the usage lines only
        // because text, at least a newline, follows each one.
        assertEquals(3, output.split("Use: /Pronoun set \\[pronoun]").length - 1);
    }

    // Also: a restart keeps an edited Config.yml.
    @Test
    void disableSavesAndJoinAfterRestartLoads() throws Exception {
        assertTrue(run("start", "join Alex", "Alex /pronouns set they/them", "stop").contains("Saved data successfully."));
        onlyUseAllowed();
        assertTrue(run("start", "join Alex", "Alex /pronouns set xe/xem", PAPI).endsWith("not allowed.\n[they/them]\n"));
    }

    @Test
    void playerOnlineBeforeEnableGetsSavedPronouns() throws Exception {
        run("start", "join Alex", "Alex /pronouns set she/her", "stop");
        server = new Server(dir.toFile());
        // Alex joins before start, when no listener is registered, so no join event reaches the
        // plug-in; the pronouns can come only from what enable does with players already online.
        server.console("join Alex");
        server.start(true);
        assertTrue(run(PAPI).endsWith("[she/her]\n"));
    }
}
