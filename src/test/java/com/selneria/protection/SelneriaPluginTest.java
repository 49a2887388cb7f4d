/*
 * Starts the stub server on a fresh temporary folder and drives the plugin with text lines, as a
 * console would, comparing everything printed. config.yml is written before the server starts,
 * because onEnable loads it at once. run clears the captured output first, so each assertion sees
 * only its own lines. ids reads the registry from the plugin to show what a load left there.
 */
package com.selneria.protection;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.selneria.protection.api.protector.Protector;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.bukkit.craftbukkit.Main;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SelneriaPluginTest {

    private static final String SPAWN = "-   id: spawn\n    min: {x: 0, y: 0, z: 0}\n    max: {x: 10, y: 100, z: 10}\n    staff: [alice]\n";
    /**
     * Replacing '0,' with '20,' gives Shop min (20, 20, 0) and max (120, 1020, 10), because '10,'
     * and '100,' also contain '0,'; z keeps 0 and 10 because no comma follows them.
     */
    private static final String TWO = "protectors:\n" + SPAWN + SPAWN.replace("spawn", "Shop").replace("0,", "20,").replace("alice", "bob");
    private static final String INFO = " selneria.protection.command.info";
    private static final List<String> BOTH = List.of("spawn", "Shop");
    private static final String LOADED = "CONSOLE: You have successfully loaded the configuration file.\n";

    @TempDir
    Path folder;
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private Main server;

    private Path start(String config) throws Exception {
        final Path file = Files.writeString(this.folder.resolve("config.yml"), config);
        this.server = new Main(this.folder.toFile(), new PrintStream(this.out, true));
        return file;
    }

    private String run(String... lines) {
        this.out.reset();
        for (String line : lines) {
            this.server.run(line);
        }
        return this.out.toString();
    }

    private List<String> ids() {
        return ((SelneriaPlugin) this.server.plugin).getProtectors().getProtectors().stream().map(Protector::getId).toList();
    }

    @Test
    void loadMakesEveryProtectorKnown() throws Exception {
        final Path file = start("");
        Files.writeString(file, TWO);
        assertEquals(LOADED, run("protection config load"));
        assertEquals(BOTH, ids());
    }

    @Test
    void saveThenLoadGivesTheSameProtectors() throws Exception {
        final Path file = start(TWO);
        Files.delete(file);
        assertEquals("CONSOLE: You have successfully saved the configuration file.\n" + LOADED, run("protection config save", "protection config load"));
        // Save must write TWO back byte for byte, so the serializer's key order and YAML layout
        // have to match this text exactly.
        assertEquals(TWO, Files.readString(file));
        assertEquals(BOTH, ids());
    }

    @Test
    void aFileThatDoesNotReadKeepsTheOldProtectors() throws Exception {
        final Path file = start(TWO);
        // The first text is not valid YAML; the second parses but its entry lacks an id, which
        // Protector.Serializer refuses.
        for (String broken : new String[]{"protectors: [", "protectors:\n- {min: {x: 0}, max: {x: 1}}\n"}) {
            Files.writeString(file, broken);
            assertEquals("CONSOLE: Caused a problem during loading. Check the console's output.\n", run("protection config load"));
            assertEquals(BOTH, ids());
        }
    }

    @Test
    void aSenderWithoutThePermissionIsRefused() throws Exception {
        start(TWO);
        // bob holds only the info permission, so the config command is refused by the permission
        // check.
        assertEquals("bob: You don't have permission.\n", run("player bob 0 0 0" + INFO, "bob> protection config load"));
    }

    @Test
    void infoNamesTheProtectorByIdOrWhereThePlayerStands() throws Exception {
        start(TWO);
        // A z of 10.5 floors to block 10, which still lies in spawn's box, since its max corner is
        // included.
        assertEquals("CONSOLE: Protector: Shop\nalice: Protector: spawn\n",
                run("protection info Shop", "player alice 10 100 10.5" + INFO, "alice> protection info"));
    }

    @Test
    void infoWithoutAProtectorIsAnError() throws Exception {
        start(TWO);
        // An x of 11 is past spawn's 10 and short of Shop's 20, so carol stands in no region; the
        // console has no location at all.
        assertEquals("CONSOLE: No celestial protector by the id of 'nope' is known!\ncarol: There is no region here.\n"
                + "CONSOLE: You must be player to execute this command.\n",
                run("protection info nope", "player carol 11 64 5" + INFO, "carol> protection info", "protection info"));
    }

    @Test
    void suggestionsMatchThePrefixInAnyCaseAndOnlyAPlayersOwnProtectors() throws Exception {
        // sky copies spawn's box with staff alice, so alice is offered spawn and sky but not Shop;
        // 'Sp' matches spawn only.
        start(TWO + SPAWN.replace("spawn", "sky"));
        assertEquals("CONSOLE tab: spawn Shop sky\nalice tab: spawn sky\nCONSOLE tab: spawn\n",
                run("tab protection info s", "player alice 0 0 0", "tab alice> protection info s", "tab protection info Sp"));
    }
}
