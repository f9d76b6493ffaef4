/*
 * Checks /vanish both for the sender alone and with one named target, where the target toggle
 * needs customvanish.vanish.vanishtoggle to hide and customvanish.vanish.showtoggle to show.
 * Refusals must leave visibility unchanged and name the missing node or the problem. Each test
 * starts on a new server and compares messages in the order received.
 */
package com.gmail.blackeaglex21.customvanish;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import stubs.ConsoleServer;

/** Loads this folder's plugin.yml and Main on the stand-in server and types what players type. */
class MainTest {
	private ConsoleServer server;

	@BeforeEach
	void start() throws Exception {
		server = new ConsoleServer(getClass().getClassLoader());
	}

	private void type(String... lines) {
		for (String line : lines) {
			server.type(line);
		}
	}

	private boolean sees(String viewer, String target) {
		return server.getPlayer(viewer).canSee(server.getPlayer(target));
	}

	private List<String> told(String name) {
		return server.getPlayer(name).messages;
	}

	@Test
	void vanishTogglesTheSenderWithOthersOnline() {
		// bob joins before the toggle so there is a viewer from whom alice is hidden.
		type("join alice customvanish.vanish", "join bob", "alice /vanish");
		assertFalse(sees("bob", "alice"));
		type("alice /vanish");
		assertTrue(sees("bob", "alice"));
		assertEquals(List.of("§aYou are now hidden!", "§aYou are now visible!"), told("alice"));
	}

	@Test
	void vanishPlayerTogglesTheTarget() {
		type("join alice customvanish.vanish customvanish.vanish.vanishtoggle customvanish.vanish.showtoggle", "join bob",
				"alice /vanish bob");
		// Toggling a target changes the sender's view of it.
		assertFalse(sees("alice", "bob"));
		type("alice /vanish bob");
		assertTrue(sees("alice", "bob"));
		assertEquals(List.of("§abob is now hidden!", "§abob is now visible!"), told("alice"));
	}

	@Test
	void refusalsLeaveEveryoneAsTheyAre() {
		// bob holds only the base node, so /vanish alice is refused; alice hides bob but can't
		// show him again without showtoggle; carol holds no node at all.
		type("join alice customvanish.vanish customvanish.vanish.vanishtoggle", "join bob customvanish.vanish", "join carol",
				"bob /vanish alice", "alice /vanish bob", "alice /vanish bob",
				"alice /vanish nobody", "alice /vanish bob carol", "carol /vanish");
		assertTrue(sees("carol", "alice"));
		// bob stays hidden from alice because her second toggle was refused.
		assertFalse(sees("alice", "bob"));
		// carol's own /vanish was refused, so bob still sees her.
		assertTrue(sees("bob", "carol"));
		assertEquals(List.of("§abob is now hidden!", "§cYou don't have the permission customvanish.vanish.showtoggle",
				"§cCan't find player nobody", "§cYou may only specify one player at a time!"), told("alice"));
		assertEquals(List.of("§cYou don't have the permission customvanish.vanish.vanishtoggle"), told("bob"));
		assertEquals(List.of("§cYou don't have the permission customvanish.vanish"), told("carol"));
	}
}
