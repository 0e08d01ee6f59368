/*
 * Runs the plug-in end to end: each test builds a fresh Server on a JUnit temporary folder, loads
 * the compiled classes from target/classes through their plugin.yml, then feeds console lines and
 * checks what was printed and what was saved to plugins/Pandemic/config.yml. Player.hasPermission
 * answers with the op flag, so tests op a player before using /pan. Time passes only on wait
 * lines, so timer ticks are exact.
 */
package me.firebreath15.pandemic;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.bukkit.Server;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Drives the plug-in as the stand-in server loads it (plugin.yml, onEnable), through console lines. */
class PandemicTest {
	/**
	 * A new empty folder for each test, so plague data never carries over between tests; the
	 * restart test reuses it on purpose.
	 */
	@TempDir
	File dir;
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private Server server;

	@BeforeEach
	void start() throws Exception {
		server = new Server(dir, new PrintStream(out, true));
		// Loading also runs onEnable, which already writes next: 1 before any command.
		server.load(new File("target/classes"));
	}

	private String run(String... lines) {
		// Clearing first means each call returns only what its own lines printed.
		out.reset();
		for (String line : lines) {
			server.handle(line);
		}
		return out.toString();
	}

	private static int count(String text, String part) {
		// The -1 limit keeps trailing empty pieces, so a match at the end still counts: "a,b,"
		// split on "," gives three pieces, so two matches.
		return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
	}

	private String config() throws Exception {
		// Read from disk on each call, so assertions see what was saved, not what sits in memory.
		return Files.readString(new File(dir, "plugins/Pandemic/config.yml").toPath());
	}

	@Test
	void loadsEnablesAndStartsTimerAfter90Ticks() throws Exception {
		assertTrue(config().contains("next: 1"));
		run("join alice", "op alice", "alice /pan create flu poison");
		// The first timer run lands on tick 90: 89 ticks print nothing and one more prints the
		// effect.
		assertFalse(run("wait 89").contains("effect"));
		assertTrue(run("wait 1").contains("[alice] effect POISON"));
	}

	@Test
	void panAlonePrintsHelp() {
		String help = run("join alice", "alice /pan");
		// The help header is printed twice, above and below the entries.
		assertEquals(2, count(help, "[ Pandemic Help ]"));
		assertTrue(help.contains("/pan list - See all the plagues at your disposal"));
	}

	@Test
	void verbAlonePrintsUsageAndTwoWordsAreInvalid() {
		run("join alice");
		assertTrue(run("alice /pan create").contains("Supported effects: Nausea, Weakness, Slowness, Poison, Wither, Hunger, Blindness, Jump, Speed, SlowDig, Invisibility, NightVision"));
		assertTrue(run("alice /pan destroy").contains("/pan destroy (plague name)"));
		assertTrue(run("alice /pan infect").contains("/pan infect (plague name) (victim player)"));
		assertTrue(run("alice /pan cure").contains("/pan cure (plague name) (player)"));
		// A name with no effects gets the invalid-usage reply, unlike the bare verb, which gets
		// usage text.
		assertTrue(run("alice /pan create flu").contains("[Pandemic] Invalid usage!"));
	}

	@Test
	void createSkipsUnsupportedEffectsAndInfectsTheOnlyPlayer() throws Exception {
		// "Flu" is stored as "flu", the unknown effect is skipped and the rest kept, the only
		// online player is infected, and next moves from 1 to 2.
		String said = run("join alice", "op alice", "alice /pan create Flu poison bogus wither");
		assertTrue(said.contains("[alice] [Pandemic] Effect bogus is not supported!"));
		assertTrue(said.contains("[alice] [Pandemic] Plague flu created!"));
		assertTrue(said.contains("[alice] [Pandemic] You have become infected with flu!"));
		assertTrue(config().contains("effects: poison wither"));
		assertTrue(config().contains("'1': flu"));
		assertTrue(config().contains("next: 2"));
		assertTrue(run("alice /pan create flu speed").contains("A plague by that name already exists!"));
	}

	@Test
	void listLeavesDestroyedPlaguesOut() {
		run("join alice", "op alice", "alice /pan create flu poison", "alice /pan create pox jump", "alice /pan create cold speed");
		assertTrue(run("alice /pan list").contains("Plagues: flu, pox, cold,"));
		run("alice /pan destroy pox");
		assertTrue(run("alice /pan list").contains("Plagues: flu, cold,"));
	}

	@Test
	void destroyRemovesPlagueAndSlot() throws Exception {
		run("join alice", "op alice", "alice /pan create flu poison");
		// Names match regardless of case; next stays 2, so a destroyed id is not reused.
		assertTrue(run("alice /pan destroy FLU").contains("Plague was wiped from the face of the server."));
		assertFalse(config().contains("flu"));
		assertTrue(config().contains("next: 2"));
		assertTrue(run("alice /pan destroy flu").contains("A plague by that name does not exist!"));
		assertFalse(run("wait 200").contains("effect"));
	}

	@Test
	void infectReportsUnknownPlagueInfectedAndOfflinePlayers() {
		run("join alice", "op alice", "alice /pan create flu poison", "join bob");
		String said = run("alice /pan infect flu bob");
		assertTrue(said.contains("[bob] [Pandemic] You have become infected with flu!"));
		assertTrue(said.contains("[alice] [Pandemic] Player infected!"));
		assertTrue(run("alice /pan infect flu bob").contains("Too late! That player is already infected!"));
		assertTrue(run("alice /pan infect pox bob").contains("That plague doesn't exist."));
		assertTrue(run("alice /pan infect flu nobody").contains("[alice] [Pandemic] That player is not online."));
	}

	@Test
	void cureRemovesInfectionAndReportsUnknownPlagueAndOfflinePlayer() throws Exception {
		run("join alice", "op alice", "alice /pan create flu poison");
		assertTrue(run("alice /pan cure flu alice").contains("The player was cured from flu."));
		assertFalse(config().contains("alice"));
		assertFalse(run("wait 200").contains("effect"));
		assertTrue(run("alice /pan cure pox alice").contains("A plague by that name does not exist!"));
		assertTrue(run("alice /pan cure flu nobody").contains("[alice] [Pandemic] That player is not online."));
	}

	@Test
	void consoleIsRefused() {
		assertTrue(run("/pan list").contains("You have to be a player!"));
	}

	@Test
	void playersWithoutPermissionAreRefused() throws Exception {
		run("join alice", "op alice", "alice /pan create flu poison", "join bob");
		for (String command : new String[] { "list", "create pox poison", "destroy flu", "infect flu alice", "cure flu alice" }) {
			assertTrue(run("bob /pan " + command).contains("[bob] [Pandemic] You don't have permission!"), command);
		}
		assertTrue(config().contains("flu") && !config().contains("pox") && config().contains("alice"));
	}

	@Test
	void spreadReachesOnlyNearPlayersInTheSameWorldWithoutExempt() {
		// After alice moves to 0 64 0, bob is about 2.83 away and gets infected, carol is 4 away
		// and does not, dave is in another world, and eve is close but op, so she holds every
		// permission, including exemption.
		run("join alice", "op alice", "alice /pan create flu poison",
				"join bob world 2 64 2", "join carol world 4 64 0", "join dave nether 1 64 0", "join eve world 1 64 0", "op eve");
		String said = run("move alice 0 64 0");
		assertTrue(said.contains("[bob] [Pandemic] You have become infected with flu!"));
		assertFalse(said.contains("[carol]") || said.contains("[dave]") || said.contains("[eve]"), said);
		// Carol moving onto her own spot while uninfected spreads nothing.
		assertFalse(run("move carol 4 64 0").contains("infected"));
	}

	@Test
	void milkCuresEveryPlague() {
		run("join alice", "op alice", "alice /pan create flu poison", "alice /pan create pox jump");
		// Only milk cures, and it reports once per plague held.
		assertFalse(run("consume alice BREAD").contains("cured"));
		assertEquals(2, count(run("consume alice milk_bucket"), "[alice] [Pandemic] You have been cured from your disease."));
	}

	@Test
	void eatingCanInfectOnlyThoseWithoutThePlague() {
		run("join alice", "op alice", "alice /pan create flu poison", "join bob");
		String said = "";
		// Infection by eating is random, so meals repeat until it happens, capped at 1000.
		for (int meal = 0; meal < 1000 && !said.contains("infected"); meal++) {
			said = run("consume bob BREAD");
		}
		assertTrue(said.contains("[bob] [Pandemic] You have become infected with flu!"));
		// Alice already has flu, the only plague, so her meals must print nothing at all.
		for (int meal = 0; meal < 200; meal++) {
			assertEquals("", run("consume alice APPLE"));
		}
	}

	@Test
	void timerGivesEveryEffectEvery100TicksAndSkipsPlaguesWithoutEffects() {
		// cold keeps no supported effect, so the timer must skip it; flu gets all twelve names.
		run("join alice", "op alice", "alice /pan create cold bogus",
				"alice /pan create flu nausea weakness slowness poison speed jump blindness hunger wither slowdig invisibility nightvision");
		String said = run("wait 90");
		for (PotionEffectType type : PotionEffectType.values()) {
			// Each effect type appears exactly once, for 400 ticks at amplifier 2.
			assertEquals(1, count(said, "[alice] effect " + type + " for 400 ticks, amplifier 2"), type.toString());
		}
		// No Error line shows the effect-less plague raised nothing inside the timer task.
		assertFalse(said.contains("Error"));
		assertFalse(run("wait 99").contains("effect"));
		// The timer reschedules itself: 99 more ticks are silent and the 100th gives all 12
		// effects again.
		assertEquals(12, count(run("wait 1"), "[alice] effect"));
	}

	@Test
	void plaguesInfectionsAndCounterOutlastARestart() throws Exception {
		run("join alice", "op alice", "alice /pan create flu poison", "alice /pan create pox jump", "alice /pan destroy pox");
		// A second server on the same folder reads back the saved plagues and infections; players
		// must join again.
		start();
		run("join alice", "op alice");
		assertTrue(run("alice /pan list").contains("Plagues: flu,"));
		assertTrue(run("wait 90").contains("[alice] effect POISON"));
		run("alice /pan create cold speed");
		// flu took 1 and the destroyed pox took 2, so the saved counter hands out 3.
		assertTrue(config().contains("'3': cold"));
	}

	@Test
	void deltaAnswersAsItsCommentsSay() {
		Delta delta = new Delta();
		// ifChangeWasOne is true only for a difference of exactly one, either way.
		assertTrue(delta.ifChangeWasOne(4, 5) && delta.ifChangeWasOne(5, 4));
		assertFalse(delta.ifChangeWasOne(4, 4) || delta.ifChangeWasOne(4, 6));
		// ifInDistanceOfThree is true at a difference of two, either way, but false at one and
		// three.
		assertTrue(delta.ifInDistanceOfThree(3, 5) && delta.ifInDistanceOfThree(5, 3));
		assertFalse(delta.ifInDistanceOfThree(3, 4) || delta.ifInDistanceOfThree(3, 6));
	}
}
