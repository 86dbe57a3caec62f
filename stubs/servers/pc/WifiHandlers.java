package pc;

import com.solmerix.wifi.net.vo.WiFiInfo;
import com.solmerix.wifi.net.vo.WiFiManagerListReq;
import com.solmerix.wifi.net.vo.WiFiManagerListRsp;
import com.solmerix.wifi.net.vo.WiFiManagerNetwordSpeedReq;
import com.solmerix.wifi.net.vo.WiFiManagerNetwordSpeedRsp;
import com.solmerix.wifi.net.vo.WiFiManagerUpdataReq;
import com.solmerix.wifi.net.vo.WiFiManagerUpdataRsp;
import com.solmerix.wifi.net.vo.WiFiTranSpeed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Stand-in for the PC companion's hotspot device manager (the PC's own Wi-Fi hotspot is not here):
 * it keeps the list of phones on the hotspot given at start, --wifi=mac|model|connType[|KB/s];...
 * (connType 0 a guest, 1 blacklisted, 2 the admin phone; KB/s the speed the phone asks for, 100 if
 * left out). 40 answers 1040 with that list; 41 answers 1041 with each phone's speed, worked out from
 * the list: what it asks for, capped by its download limit, 0 while blacklisted; 42 sets a phone's
 * limits (type 1) or puts it on / takes it off the blacklist (type 2, isBlacklist 2 / 1) in the
 * list and answers 1042.
 */
public class WifiHandlers {
	private static final Map<PcCompanion, WifiHandlers> installed = Collections
			.synchronizedMap(new WeakHashMap<PcCompanion, WifiHandlers>());

	/** One phone on the hotspot. */
	public static class Phone {
		public final String mac;
		public final String model;
		public int connType;
		public int connState;
		public int upValue;
		public int downValue;
		final int wanted;

		Phone(String mac, String model, int connType, int wanted) {
			this.mac = mac;
			this.model = model;
			this.connType = connType;
			this.connState = connType == 1 ? 0 : 1;
			this.wanted = wanted;
		}

		int speed() {
			if (connType == 1 || connState != 1) {
				return 0;
			}
			return downValue > 0 ? Math.min(wanted, downValue) : wanted;
		}

		public String toString() {
			return mac + " " + model + " connType " + connType + " limits up " + upValue + " down " + downValue;
		}
	}

	private final PcCompanion pc;
	public final List<Phone> phones = new ArrayList<Phone>();

	private WifiHandlers(PcCompanion pc) {
		this.pc = pc;
		for (String entry : pc.opt("wifi", "").split(";")) {
			String[] f = entry.split("\\|");
			if (f.length >= 3) {
				phones.add(new Phone(f[0], f[1], Integer.parseInt(f[2]), f.length > 3 ? Integer.parseInt(f[3]) : 100));
			}
		}
	}

	/** The hotspot list of a running stand-in. */
	public static WifiHandlers of(PcCompanion pc) {
		return installed.get(pc);
	}

	public synchronized Phone phone(String mac) {
		for (Phone p : phones) {
			if (p.mac.equals(mac)) {
				return p;
			}
		}
		return null;
	}

	static void install(PcCompanion pc) {
		final WifiHandlers w = new WifiHandlers(pc);
		installed.put(pc, w);
		pc.on(40, new PcCompanion.Handler() {
			public void handle(PcCompanion.Session s, byte[] buf) throws Exception {
				Object reqId = PcCompanion.get(PcCompanion.read(buf, WiFiManagerListReq.class), "reqId");
				s.reply(1040, PcCompanion.vo(WiFiManagerListRsp.class, "reqId", reqId, "retcode", 0, "wifiInfos", w.list()));
			}
		});
		pc.on(41, new PcCompanion.Handler() {
			public void handle(PcCompanion.Session s, byte[] buf) throws Exception {
				Object reqId = PcCompanion.get(PcCompanion.read(buf, WiFiManagerNetwordSpeedReq.class), "reqId");
				s.reply(1041, PcCompanion.vo(WiFiManagerNetwordSpeedRsp.class, "reqId", reqId, "retcode", 0, "wifiInfos", w.speeds()));
			}
		});
		pc.on(42, new PcCompanion.Handler() {
			public void handle(PcCompanion.Session s, byte[] buf) throws Exception {
				WiFiManagerUpdataReq req = PcCompanion.read(buf, WiFiManagerUpdataReq.class);
				Object reqId = PcCompanion.get(req, "reqId");
				s.reply(1042, PcCompanion.vo(WiFiManagerUpdataRsp.class, "reqId", reqId, "retcode", w.update(req)));
			}
		});
	}

	synchronized List<WiFiInfo> list() throws Exception {
		List<WiFiInfo> infos = new ArrayList<WiFiInfo>();
		for (Phone p : phones) {
			infos.add(PcCompanion.vo(WiFiInfo.class, "macAddress", p.mac, "phoneModel", p.model, "connType", p.connType,
					"connState", p.connState, "tranSpeed", p.speed(), "upValue", p.upValue, "downValue", p.downValue));
		}
		return infos;
	}

	synchronized List<WiFiTranSpeed> speeds() throws Exception {
		List<WiFiTranSpeed> speeds = new ArrayList<WiFiTranSpeed>();
		for (Phone p : phones) {
			speeds.add(PcCompanion.vo(WiFiTranSpeed.class, "macAddress", p.mac, "tranSpeed", p.speed()));
		}
		return speeds;
	}

	/** Applies one 42 to the list; 0 when done, 1 for a phone that is not on the hotspot. */
	synchronized int update(WiFiManagerUpdataReq req) {
		Phone p = phone(req.getMacAddress());
		if (p == null) {
			pc.log("hotspot: no phone " + req.getMacAddress());
			return 1;
		}
		if (req.getUpdataValueType() == 1) {
			p.upValue = req.getUpValue();
			p.downValue = req.getDownValue();
		} else if (req.getUpdataValueType() == 2 && req.getIsBlacklist() == 2) {
			p.connType = 1;
			p.connState = 0;
		} else if (req.getUpdataValueType() == 2 && req.getIsBlacklist() == 1) {
			p.connType = 0;
			p.connState = 1;
		}
		pc.log("hotspot: " + p);
		return 0;
	}
}
