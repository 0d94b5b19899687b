/*
 * Seeds the test database with config, version, language and mapping rows, starts four CIN
 * listeners on this machine that record each request they receive and answer it, then launches the
 * config center in this process. Helpers build CIN requests (the event as a long in header 13,
 * string parameters as numbered headers of a message carried as the body), send them to the
 * center's CIN port and block for the answer, or send HTTP GETs to its HTTP port. The peers'
 * queues are shared across tests: listener threads add to them, and await removes what it matches.
 * Tests run in method-name order against one running center and one database, so rows a test
 * inserts or changes stay in place for the tests that follow it.
 */
package com.dalnetix.configcenter.control;

import com.alibaba.fastjson.JSON;
import com.dalnetix.cinconnection.CinStack;
import com.dalnetix.cinrouter.CinServiceName;
import com.dalnetix.cintransaction.CinTransaction;
import com.dalnetix.cintransaction.CinTransactionEvent;
import com.dalnetix.cintransaction.cinmessage.CinBody;
import com.dalnetix.cintransaction.cinmessage.CinHeader;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.cintransaction.cinmessage.CinMessageReader;
import com.dalnetix.cintransaction.cinmessage.CinRequest;
import com.dalnetix.cintransaction.cinmessage.CinResponse;
import com.dalnetix.configcenter.handler.PrimaryConfigManager;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.TimeUnit;

import static org.junit.jupiter.api.Assertions.*;

/**
 * Starts the config center through main with test.properties, and speaks CIN and HTTP to it;
 * the peers of its routes listen on this machine.
 */
@TestMethodOrder(MethodOrderer.MethodName.class)
class ConfigCenterEntryTest {
	/**
	 * CIN and HTTP must match the ServiceIpEndPoint and HttpServerPort rows seeded in start; the
	 * other four are the ports start listens on as the center's peers.
	 */
	static final int CIN = 23100, HTTP = 23101, PROXY = 23111, MESSAGECENTER = 23112, VIDEO = 23113, NAV = 23114;
	// most specific first
	static final String[] RANK = { "Svc:Pc", "*:Pc", "Svc:*", "*:*" };
	/**
	 * One queue per peer port, filled from listener threads and drained by await, hence the
	 * concurrent queues; the map itself is written only in start, before the center runs.
	 */
	static final Map<Integer, Queue<CinRequest>> peers = new HashMap<>();
	/**
	 * One connection shared by start and by the tests that change rows while the center is
	 * running.
	 */
	static Connection db;

	@BeforeAll
	static void start() throws Exception {
		// Set before main so the center reads test.properties.
		System.setProperty("configcenter.settings", "src/test/resources/test.properties");
		db = DriverManager.getConnection("jdbc:mariadb://127.0.0.1:3306/configcenter_test", "root", "");
		// The deletes empty every table first, so a rerun starts from the same rows; the two
		// 'other' rows differ from the Svc/Pc/Mod lookup only in service or only in module, so
		// neither may appear in its result.
		sql("DELETE FROM cin_config", "DELETE FROM cin_config_version", "DELETE FROM cin_language", "DELETE FROM cin_vdc_mapping",
				"INSERT INTO cin_config (keyword,value,servicename,modulename,computername) VALUES"
						+ " ('ServiceIpEndPoint','127.0.0.1:" + CIN + "','ConfigCenter','ConfigCenter','*'),"
						+ " ('HttpServerPort','" + HTTP + "','ConfigCenter','ConfigCenter','*'),"
						+ " ('TaskWaitTime','1','ConfigCenter','ConfigCenter','*'),"
						+ " ('WordfilterTaskTime','2020-01-05 03:30','ConfigCenter','ConfigCenter','*'),"
						+ " ('other','x','Other','Mod','Pc'), ('other','x','Svc','OtherMod','Pc')",
				"INSERT INTO cin_config_version VALUES ('cin_config',1), ('Cin_NavConfig',1)",
				"INSERT INTO cin_language (textkey,servicename,en,chs) VALUES ('hello','Svc','Hello','你好')");
		// each precedence pair, and all four, in both orders of rows
		for (int i = 0; i < 3; i++) {
			// For i = 0 this inserts "Svc:Pc" then "*:Pc" under pair0, and pairReversed0 gets the
			// same two rows in the opposite insert order.
			addRows("pair" + i, RANK[i], RANK[i + 1]);
			addRows("pairReversed" + i, RANK[i + 1], RANK[i]);
		}
		// Least specific row first here, most specific first in allReversed.
		addRows("all", RANK[3], RANK[2], RANK[1], RANK[0]);
		addRows("allReversed", RANK);
		CinStack.initialize();
		for (int port : new int[] { PROXY, MESSAGECENTER, VIDEO, NAV }) {
			Queue<CinRequest> got = new ConcurrentLinkedQueue<>();
			peers.put(port, got);
			// The handler is registered before listen for each port, so each port's transactions
			// go to its own queue; registering every handler first would leave all four ports on
			// the last one.
			CinStack.instance().registerDefaultTransactionCreated(t -> {
				got.add(t.request());
				// Every request gets a bare response built from it, whatever it holds.
				t.SendResponse(new CinResponse(t.request()));
			});
			CinStack.instance().listen("127.0.0.1", port);
		}
		// Runs in this JVM, so the center's static state, such as PrimaryConfigManager.changeList,
		// can be read directly.
		ConfigCenterEntry.main(new String[0]);
	}

	/**
	 * Each spec is "service:computer" and also becomes the row's value, so the winning row names
	 * itself; "*:Pc" gives servicename '*', computername 'Pc', value '*:Pc'.
	 */
	static void addRows(String keyword, String... serviceComputers) throws Exception {
		for (String sc : serviceComputers) {
			String[] s = sc.split(":");
			sql("INSERT INTO cin_config (keyword,value,servicename,modulename,computername) VALUES ('" + keyword + "','" + sc
					+ "','" + s[0] + "','Mod','" + s[1] + "')");
		}
	}

	/**
	 * Runs the statements in order on one Statement; the first that fails throws and the rest are
	 * skipped.
	 */
	static void sql(String... statements) throws Exception {
		try (Statement st = db.createStatement()) {
			for (String s : statements)
				st.executeUpdate(s);
		}
	}

	static CinResponse call(CinRequest request) throws Exception {
		CompletableFuture<CinResponse> answer = new CompletableFuture<>();
		// Targets the center's CIN port directly.
		CinTransaction trans = CinStack.instance().createTransaction(new InetSocketAddress("127.0.0.1", CIN), request);
		// Installed before SendRequest so the handler is in place when the answer arrives; each
		// outcome completes the future exactly once.
		trans.TransactionEvent = new CinTransactionEvent() {
			public void onResponseReceived(CinTransaction t, CinResponse response) {
				answer.complete(response);
			}

			public void onTimeout(CinTransaction t) {
				answer.completeExceptionally(new AssertionError("timeout"));
			}

			public void onSendFailed(CinTransaction t) {
				answer.completeExceptionally(new AssertionError("send failed"));
			}
		};
		trans.SendRequest();
		// A timeout or send failure arrives as an ExecutionException wrapping the AssertionError;
		// no outcome within 15 s gives TimeoutException.
		return answer.get(15, TimeUnit.SECONDS);
	}

	/**
	 * The parameters go into headers 1..n of the inner message, so request(1, "Svc", "Pc", "Mod")
	 * gives 1=Svc, 2=Pc, 3=Mod; with no parameters an empty inner message is still added as the
	 * body.
	 */
	static CinRequest request(long event, String... headers) {
		CinRequest request = new CinRequest((byte) 125);
		request.addHeader(new CinHeader((byte) 13, event));
		CinMessage body = new CinMessage((byte) 0);
		for (int i = 0; i < headers.length; i++)
			body.addHeader(new CinHeader((byte) (i + 1), headers[i]));
		request.addBody(body.toBytes());
		return request;
	}

	static Map<String, String> primary(String service, String computer, String module) throws Exception {
		// Parameter order is service, computer, module.
		CinResponse response = call(request(1, service, computer, module));
		assertEquals((byte) 0x80, response.getStatusCode());
		Map<String, String> config = new HashMap<>();
		for (CinBody b : response.getBodies()) {
			CinMessage m = new CinMessageReader().load(b.getValue());
			// Each body is one keyword with its key in header 1 and its value in the first body,
			// read as UTF-8; a repeated key keeps the last value.
			config.put(m.getHeader((byte) 1).getString(), new String(m.getBody().getValue(), "UTF-8"));
		}
		return config;
	}

	static List<CinBody> secondary(String table) throws Exception {
		// Event 3 takes no parameters; the table name travels in header 23 of the outer request.
		CinRequest request = request(3);
		request.addHeader(new CinHeader((byte) 23, table));
		CinResponse response = call(request);
		assertEquals((byte) 0x80, response.getStatusCode());
		return response.getBodies();
	}

	static HttpResponse<String> get(String path) throws Exception {
		return HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create("http://127.0.0.1:" + HTTP + path)).build(),
				HttpResponse.BodyHandlers.ofString());
	}

	/** Takes a request of that method and event that the peer got, waiting up to 10 s. */
	static CinRequest await(int peer, int method, long event) throws Exception {
		// Up to 100 scans 100 ms apart, with the sleep running after each failed scan; remove in
		// the condition takes out the matched request, so a second await for the same method and
		// event needs a new request.
		for (int i = 0; i < 100; i++, Thread.sleep(100))
			for (CinRequest r : peers.get(peer))
				if (r.getMethod() == (byte) method && r.getHeader((byte) 13).getInt64() == event && peers.get(peer).remove(r))
					return r;
		throw new AssertionError("peer " + peer + " got no " + method + "/" + event);
	}

	static String module(CinBody body) throws Exception {
		// Header 3 of the message carried in the body, which the tests compare with module or
		// table names.
		return new CinMessageReader().load(body.getValue()).getHeader((byte) 3).getString();
	}

	@Test
	void startListensOnConfiguredPorts() throws Exception {
		// Each connect succeeds only if the center is listening on that port.
		new Socket("127.0.0.1", CIN).close();
		new Socket("127.0.0.1", HTTP).close();
		// a second start finds the port taken and ends with an error
		Process second = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path"),
				"-Dconfigcenter.settings=src/test/resources/test.properties", ConfigCenterEntry.class.getName())
				.redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
		// Up to 60 s for the second process, which shares the classpath and settings file and
		// whose output is discarded.
		assertTrue(second.waitFor(60, TimeUnit.SECONDS));
		assertEquals(1, second.exitValue());
	}

	@Test
	void primaryConfigMostSpecificRowWinsInEitherOrder() throws Exception {
		Map<String, String> expected = new HashMap<>();
		for (int i = 0; i < 3; i++) {
			expected.put("pair" + i, RANK[i]);
			expected.put("pairReversed" + i, RANK[i]);
		}
		expected.put("all", RANK[0]);
		expected.put("allReversed", RANK[0]);
		// For pair1 the rows are "*:Pc" and "Svc:*" and "*:Pc" is expected, so a computer match
		// outranks a service match; an exact match on the whole map also shows that the 'other'
		// and ConfigCenter rows are left out.
		assertEquals(expected, primary("Svc", "Pc", "Mod"));
	}

	@Test
	void secondaryConfigOneMessagePerRow() throws Exception {
		List<CinBody> rows = secondary("cin_language");
		// cin_language holds exactly the one row seeded in start.
		assertEquals(1, rows.size());
		CinMessage row = new CinMessageReader().load(rows.get(0).getValue());
		assertEquals("hello", row.getHeader((byte) 1).getString());
		assertEquals("你好", row.getHeader((byte) 4).getString());
		// An unknown table still answers 0x80, with no bodies.
		assertEquals(0, secondary("nosuch").size());
	}

	@Test
	void unknownOrMalformedRequestAnswersMinus126() throws Exception {
		CinRequest unknown = request(9);
		// Event 9 is one the center does not handle.
		assertEquals((byte) -126, call(unknown).getStatusCode());
		// Only service and computer, with no module header.
		assertEquals((byte) -126, call(request(1, "Svc", "Pc")).getStatusCode());
	}

	@Test
	void reloadServesNewRows() throws Exception {
		// Inserted after the center has loaded; the module name 'Reloaded' matches no other row,
		// so 'added' should be the only key.
		sql("INSERT INTO cin_config (keyword,value,servicename,modulename,computername) VALUES ('added','v','Svc','Reloaded','*')",
				"INSERT INTO cin_vdc_mapping VALUES ('139','127.0.0.1')");
		HttpResponse<String> resp = get("/reload");
		assertEquals(200, resp.statusCode());
		assertEquals("config reload ok", resp.body());
		assertEquals(Map.of("added", "v"), primary("Svc", "Pc", "Reloaded"));
		assertEquals(1, secondary("cin_vdc_mapping").size());
	}

	@Test
	void notifyReportsEachEndpoint() throws Exception {
		// The reply maps each endpoint to "ok" or "fail"; the await checks that the peer received
		// the notice and removes it.
		assertEquals(Map.of("127.0.0.1:" + MESSAGECENTER, "ok"), JSON.parseObject(get("/notify?srv=MessageCenter").body()));
		await(MESSAGECENTER, 1, 255);
		// Nothing listens on 23119, so its endpoint reports "fail".
		assertEquals(Map.of("127.0.0.1:23119", "fail"), JSON.parseObject(get("/notify?srv=VideoCenterSystem").body()));
		assertEquals(5, JSON.parseObject(get("/notify?srv=all").body()).size());
		assertEquals(404, get("/notify?srv=Unknown").statusCode());
		// The center's own service name gives 404, the same as an unknown name.
		assertEquals(404, get("/notify?srv=ConfigCenter").statusCode());
		HttpResponse<String> noSrv = get("/notify");
		assertEquals(200, noSrv.statusCode());
		// With no srv the reply is 200 and carries, as Base64, a bare message of type -126.
		assertArrayEquals(new CinMessage((byte) -126).toBytes(), Base64.getDecoder().decode(noSrv.body()));
	}

	@Test
	void otherPathIsNotFound() throws Exception {
		assertEquals(404, get("/other").statusCode());
	}

	@Test
	void risingVersionNotifiesPeers() throws Exception {
		// the first check, at start, only records the versions
		Thread.sleep(1500);
		// No method-125 request yet, because the versions have not changed since start.
		assertTrue(peers.get(PROXY).stream().noneMatch(r -> r.getMethod() == 125));
		sql("UPDATE cin_config_version SET configversion = 2 WHERE configtablename = 'cin_config'");
		// The proxy's notice carries one body whose module is CinRouter; the video peer gets both
		// a 125/2 and a 28/51.
		assertEquals("CinRouter", module(await(PROXY, 125, 2).getBody()));
		await(VIDEO, 125, 2);
		await(VIDEO, 28, 51);
		sql("UPDATE cin_config_version SET configversion = 2 WHERE configtablename = 'Cin_NavConfig'");
		// A Cin_NavConfig change sends event 4 with two bodies, in the order cin_nav,
		// cin_clientupdate.
		CinRequest nav = await(NAV, 125, 4);
		assertEquals("cin_nav", module(nav.getBodies().get(0)));
		assertEquals("cin_clientupdate", module(nav.getBodies().get(1)));
		// a reload that fails is tried again on the next check
		sql("RENAME TABLE cin_nav TO cin_nav_away", "UPDATE cin_config_version SET configversion = 3 WHERE configtablename = 'Cin_NavConfig'");
		Thread.sleep(1500);
		sql("RENAME TABLE cin_nav_away TO cin_nav");
		// The earlier 125/4 was removed by await, so this one must come from the retried reload
		// after the table returns.
		await(NAV, 125, 4);
	}

	@Test
	void wordfilterTaskNotifiesMessageCenter() throws Exception {
		// Event 112 with method 2 sent to the message center, carrying cin_wordfilter.
		assertEquals("cin_wordfilter", module(await(MESSAGECENTER, 2, 112).getBody()));
	}

	@Test
	void primaryChangeListHoldsChangedRowsPerServiceAndModule() throws Exception {
		// The first reload sets the baseline, so changeList shows only the differences made by the
		// statements below.
		PrimaryConfigManager.reloadPrimaryConfig();
		sql("INSERT INTO cin_config (keyword,value,servicename,modulename,computername) VALUES"
				+ " ('changed','1','MessageCenter','ModA','*'), ('changed','1','*','ModB','*')",
				"UPDATE cin_config SET value = 'y' WHERE keyword = 'other' AND servicename = 'Other'");
		PrimaryConfigManager.reloadPrimaryConfig();
		// The '*' service row adds ModB under every service in CinServiceName, and 'Other' comes
		// from its changed value; so Nav holds only ModB, while MessageCenter holds ModA as well.
		Set<String> services = new HashSet<>(Set.of("Other"));
		for (CinServiceName name : CinServiceName.values())
			services.add(name.name());
		assertEquals(services, PrimaryConfigManager.changeList.keySet());
		assertEquals(Set.of("ModA", "ModB"), PrimaryConfigManager.changeList.get("MessageCenter").keySet());
		assertEquals(Set.of("ModB"), PrimaryConfigManager.changeList.get("Nav").keySet());
		assertEquals(Set.of("Mod"), PrimaryConfigManager.changeList.get("Other").keySet());
	}
}
