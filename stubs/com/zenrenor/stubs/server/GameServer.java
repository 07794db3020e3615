/* Stand-in for the game's web server: a small HTTP server on 127.0.0.1 answering the game's requests from what it holds
 * (the current challenge, the scores sent, the push registrations). Requests may arrive in proxy form; routing is by path suffix. */
package com.zenrenor.stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class GameServer {
	private final HttpServer http;
	private final String challenge;
	/** challenge name -> user_id -> row (user_id, user_name, score, mission_name): each user's best. */
	private final Map<String, Map<String, Map<String, String>>> scores = new HashMap<>();
	private final List<Map<String, String>> registrations = new ArrayList<>();
	/** What version_8.txt answers. */
	private static final int VERSION_CODE = 1;
	private static final String VERSION_CONTENT = "A new version is available.";

	private GameServer(String challenge, int port) throws IOException {
		this.challenge = challenge;
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this::handle);
		http.start();
	}

	/** Starts a server on a free port; a null challengeName means there is no current challenge. */
	public static GameServer start(String challengeName) {
		return start(challengeName, 0);
	}

	public static GameServer start(String challengeName, int port) {
		try {
			return new GameServer(challengeName, port);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	/** The register.php posts received, as their form fields. */
	public synchronized List<Map<String, String>> registrations() {
		return new ArrayList<>(registrations);
	}

	private void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		Map<String, String> p = new HashMap<>();
		parse(ex.getRequestURI().getRawQuery(), p);
		parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), p);
		JSONObject answer;
		try {
			answer = answer(path.substring(path.lastIndexOf('/') + 1), p);
		} catch (JSONException e) {
			throw new IOException(e);
		}
		byte[] body = answer == null ? new byte[0] : answer.toString().getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		ex.sendResponseHeaders(answer == null ? 404 : 200, body.length == 0 ? -1 : body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	private static void parse(String form, Map<String, String> into) {
		if (form == null || form.isEmpty())
			return;
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
			into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
		}
	}

	private synchronized JSONObject answer(String file, Map<String, String> p) throws JSONException {
		List<Map<String, String>> board = board(p.get("challenge_name"));
		JSONArray data = new JSONArray();
		switch (file) {
		case "getChallenge.php":
			if (challenge != null)
				data.put(new JSONObject().put("challenge_name", challenge));
			break;
		case "getWinner.php":
			if (!board.isEmpty())
				data.put(row(board.get(0), false));
			break;
		case "getHOF.php":
			for (Map<String, String> r : board)
				data.put(row(r, true));
			break;
		case "getMyRank.php":
			for (int i = 0; i < board.size(); i++)
				if (board.get(i).get("user_id").equals(p.get("user_id")))
					data.put(new JSONObject().put("rank", String.valueOf(i + 1)));
			break;
		case "sendData.php":
			return success(send(p));
		case "register.php":
			registrations.add(p);
			return success(p.get("regId") != null);
		case "version_8.txt":
			return new JSONObject().put("version_code", VERSION_CODE).put("content", VERSION_CONTENT);
		default:
			return null;
		}
		return data.length() == 0 ? success(false) : success(true).put("data", data);
	}

	private static JSONObject success(boolean ok) throws JSONException {
		return new JSONObject().put("success", ok ? 1 : 0);
	}

	private static JSONObject row(Map<String, String> r, boolean withMission) throws JSONException {
		JSONObject o = new JSONObject().put("user_id", r.get("user_id")).put("user_name", r.get("user_name")).put("score", r.get("score"));
		return withMission ? o.put("mission_name", r.get("mission_name")) : o;
	}

	/** The challenge's rows, best first; equal scores stay in the order they were reached. */
	private List<Map<String, String>> board(String challengeName) {
		List<Map<String, String>> list = new ArrayList<>();
		if (challengeName != null && scores.containsKey(challengeName))
			list.addAll(scores.get(challengeName).values());
		list.sort((a, b) -> Long.compare(Long.parseLong(b.get("score")), Long.parseLong(a.get("score"))));
		return list;
	}

	private boolean send(Map<String, String> p) {
		String name = p.get("challenge_name"), user = p.get("user_id"), score = p.get("score");
		if (name == null || name.isEmpty() || user == null || user.isEmpty() || score == null || !score.matches("-?\\d{1,18}"))
			return false;
		Map<String, Map<String, String>> byUser = scores.computeIfAbsent(name, k -> new LinkedHashMap<>());
		Map<String, String> old = byUser.get(user);
		if (old != null && Long.parseLong(score) <= Long.parseLong(old.get("score")))
			return true;
		byUser.remove(user);
		Map<String, String> r = new HashMap<>();
		r.put("user_id", user);
		r.put("user_name", p.getOrDefault("user_name", ""));
		r.put("score", score);
		r.put("mission_name", p.getOrDefault("mission_name", ""));
		byUser.put(user, r);
		return true;
	}

	/** Arguments: [challenge name] [port]. Runs until killed. */
	public static void main(String[] args) {
		GameServer s = start(args.length > 0 ? args[0] : null, args.length > 1 ? Integer.parseInt(args[1]) : 0);
		System.out.println("Game server on 127.0.0.1:" + s.port() + ", challenge " + s.challenge);
	}
}
