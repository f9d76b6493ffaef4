/*
 * Checks the sender-only /vanish, where hiding needs customvanish.vanishtoggle and showing again
 * needs customvanish.showtoggle, each refused with a message naming the missing node. Every test
 * starts on a new server with no players, and messages are compared in the order received.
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
	void vanishTogglesTheSender() {
		type("join alice customvanish.vanishtoggle customvanish.showtoggle", "join bob", "alice /vanish");
		assertFalse(sees("bob", "alice"));
		type("alice /vanish");
		assertTrue(sees("bob", "alice"));
		assertEquals(List.of("§aYou are now vanished!", "§aYou are now visible again!"), told("alice"));
	}

	@Test
	void vanishNeedsTheToggleOfEachDirection() {
		// alice holds nothing and is refused; bob can hide but not show, so his second /vanish is
		// refused and he stays hidden; the console is refused as it is no player, though it holds
		// every node.
		type("join alice", "join bob customvanish.vanishtoggle", "alice /vanish", "bob /vanish", "bob /vanish", "console /vanish");
		assertTrue(sees("bob", "alice"));
		assertFalse(sees("alice", "bob"));
		// Only the refusal reaches the console, so no visibility changed for it.
		assertEquals(List.of("§cOnly players may use this command!"), server.console.messages);
		assertEquals(List.of("§cYou don't have the permission customvanish.vanishtoggle"), told("alice"));
		assertEquals(List.of("§aYou are now vanished!", "§cYou don't have the permission customvanish.showtoggle"), told("bob"));
	}
}
