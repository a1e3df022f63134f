/*
 * Turns the Build.MODEL string into four answers for the rest of the app: a width figure and a
 * pitch90 angle fixed once in the constructor, and compass and large-screen verdicts worked out
 * anew on each call. The constructor walks one long else-if chain in which only the first matching
 * condition assigns values, so a branch placed earlier takes precedence over any later one that
 * tests the same string. The stored Context links the calls: the constructor uses it for a
 * telephony lookup on a few models, hasCompass asks its PackageManager, and isLargeScreen reads
 * its screen Configuration. isLargeScreen also reads the width the constructor picked, so editing
 * a width entry can change that method's result as well.
 */
package kr.dradavan.ruler;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.telephony.TelephonyManager;

/**
 * Per-model lookup of measurement constants (the width in mm, and pitch90, the raw tilt angle that
 * reads as 90 degrees), chosen once in the constructor from Build.MODEL and, for some models,
 * Build.DEVICE or the network country.
 */
public class DeviceDimensions {
	/**
	 * Read once when the object is created, then compared with exact, case-sensitive String.equals
	 * in every method. Nothing trims it or folds its case, so a model string that differs from a
	 * table entry only in case or spacing matches no branch and takes the fallbacks: width -1 and
	 * pitch90 89.5 here, the feature flag alone in hasCompass, and the screen size class in
	 * isLargeScreen. Build.MODEL is a static platform constant, so every instance created in one
	 * process holds the same string.
	 */
	private String model = Build.MODEL;
	/**
	 * Only pitch90 has an initializer, so every branch that sets just width keeps pitch90 at 89.5.
	 * Width starts at 0 but every path through the constructor assigns it.
	 */
	private float width, pitch90 = 89.5f;
	/**
	 * Kept from the constructor and used again by hasCompass, for the PackageManager, and by
	 * isLargeScreen, for the Resources configuration. It must therefore be non-null and usable for
	 * as long as those methods may be called on this object. The constructor itself touches it
	 * only for the few models whose branches look up the network country.
	 */
	private Context context;

	/**
	 * Runs the whole lookup once. Exactly one branch of the chain executes: the first whose
	 * condition holds, or otherwise the final fallback. No other method assigns width or pitch90,
	 * so the pair stays fixed for the life of this object. Where two branches test the same model
	 * string, an extra Build.DEVICE test decides between them: each of those two branches names
	 * its own pair of device values. A device value in neither pair lets the chain run on, and
	 * since no later branch lists that model, it ends with width -1.
	 */
	public DeviceDimensions(Context context) {
		// Stored before the chain runs. The country lookups inside the chain call getSystemService
		// on the parameter rather than on the field, but both refer to the same object, so either
		// reference behaves the same there.
		this.context = context;

		// per-model values; a model not listed gets width -1
		if (model.equals("SM-T670"))										width = 409.5f;
		else if (model.equals("ASUS Tablet P1801-T"))						width = 407.5f;
		else if (model.equals("SM-P900") ||
				 model.equals("SM-P905") || model.equals("SM-P905M") || model.equals("SM-P905V") ||
				 model.equals("SM-T900"))									width = 262.5f;
		else if (model.equals("SM-T800") || model.equals("SM-T805") || model.equals("SM-T520") ||
				 model.equals("F-04H"))										width = 226.0f;
		else if (model.equals("SM-T837T") ||
				 model.equals("SM-T590") || model.equals("SM-T595") || model.equals("SM-T595N"))
																			{ width = 226.0f; pitch90 = 90.0f; }
		else if (model.equals("Nexus 10"))									{ width = 216.8f; pitch90 = 90.0f; }
		else if (model.equals("SM-P600") || model.equals("SM-P601") || model.equals("SM-P602") ||
				 model.equals("SM-P605") || model.equals("SM-P605M") || model.equals("SM-P605S") ||
				 model.equals("SM-P605V") || model.equals("SO-05G") ||
				 model.equals("SGP771") || model.equals("AT10PE-A") ||
				 model.equals("F-02F") || model.equals("Lenovo YT3-X90X") ||
				 model.equals("Lenovo YT-X703F"))							width = 217.0f;
		else if (model.equals("SM-T510") || model.equals("SM-T515N") ||
				 model.equals("SM-T580") || model.equals("SM-T585") ||
				 model.equals("SM-P585") || model.equals("SM-P585N0")) 	{ width = 217.5f; pitch90 = 90.0f; }
		else if (model.equals("SO-03E") ||
				 model.equals("SGP311") || model.equals("SGP312") ||
				 model.equals("SGP321") || model.equals("SGP511"))			{ width = 217.5f; pitch90 = 90.5f; }
		else if (model.equals("ASUS Transformer Pad TF700T") ||
				 model.equals("P01T_1") || model.equals("A701") || model.equals("MediaPad 10 FHD")) {
				 // This group overrides both width and pitch90, unlike the single-assignment
				 // branches above it, which keep the 89.5 default pitch90.
				 width = 217.5f;
				 // With this line the group gets 217.5 and 90.5, the same pair that the
				 // single-line group just above assigns. getPitch90 therefore returns 90.5 for
				 // these models, not the 89.5 that a width-only branch leaves. The group two
				 // branches up pairs the same 217.5 width with 90.0 instead, so moving a model
				 // between those groups changes only its pitch90, by 0.5.
				 pitch90 = 90.5f;
				 // This test runs after both assignments, so anything placed in its body would
				 // take precedence for that one model alone. Its body is empty, so that model ends
				 // with 217.5 and 90.5 exactly like the other three strings of the group, and
				 // getWidth and getPitch90 cannot tell them apart.
				 if (model.equals("ASUS Transformer Pad TF700T")) { }		// no further adjustment
		}
		else if (model.equals("Xoom") || model.equals("MZ505") || model.equals("MZ601") || model.equals("MZ602") ||
				 model.equals("MZ603") || model.equals("MZ604") || model.equals("MZ605") || model.equals("MZ606") ||
				 model.equals("MZ617") || model.equals("MZ607") || model.equals("MZ608") || model.equals("MZ609") ||
				 model.equals("MZ616") || model.equals("XOOM 2"))			{ width = 216.9f; pitch90 = 92.0f; }
		else if (model.equals("SHW-M480S") || model.equals("SHW-M480K") ||
				 model.equals("SHW-M480W"))									width = 216.8f;
		else if (model.equals("SHV-E230S") || model.equals("SHV-E230K") ||
				model.equals("GT-N8000") || model.equals("GT-N8005") ||
				model.equals("GT-N8010") || model.equals("GT-N8013") ||
				model.equals("GT-N8020") || model.equals("SCH-I925"))  		{ width = 216.6f;
				// pitch90 here is below the 89.5 default. This is one of the few groups that lowers
				// it.
				pitch90 = 89.0f;
				// This test runs after width 216.6 and pitch90 89.0 are set for the whole group,
				// and its body is empty, so the two models it names finish with the same pair as
				// the other six. An assignment added inside it would override the group values for
				// those two models only, while the other six would keep 216.6 and 89.0.
				if (model.equals("SHV-E230S") || model.equals("SHV-E230K")) { }	// no further adjustment
		}
		else if (model.equals("SHW-M380K") || model.equals("SHW-M380W") ||
				model.equals("SCH-I905") || model.equals("GT-P7500") ||
				model.equals("GT-P7500M") || model.equals("GT-P7500R") ||
				model.equals("GT-P7501") || model.equals("GT-P7510") ||
				model.equals("GT-P7511") || model.equals("SC-01D") ||
				model.equals("GT-P5100") || model.equals("GT-P5110") ||
				model.equals("GT-P5113") || model.equals("SGH-T779") ||
				model.equals("SCH-I915") ||	model.equals("SAMSUNG-SGH-I497") ||
				model.equals("SGH-I497") || model.equals("GT-P5210") ||
				model.equals("GT-P5200") || model.equals("GT-P5220") ||
				model.equals("SM-T530") || model.equals("SM-T530NN") ||
				model.equals("SM-T530NU") || model.equals("SM-T531") ||
				model.equals("SM-T535") || model.equals("SM-T536")) {
			// These models share one pair of values. Both values are set, so none of them falls
			// back to the 89.5 default pitch90.
			width = 216.8f;
			// The 216.8 width is shared with two earlier branches. One is a single-model branch
			// that also sets 90.0; the other is a three-model branch that sets width alone and so
			// leaves 89.5. Models in this group therefore read the same as the first of those and
			// 0.5 higher in pitch90 than the second, although getWidth returns 216.8 for all of
			// them. The width is also above the 160 mark in isLargeScreen, and none of these
			// strings is named in that method's lists, so every model here reports true there.
			pitch90 = 90.0f;
		}
		else if (model.equals("LG-V700n") || model.equals("VK700") ||
				 model.equals("LG-V930"))									width = 215.5f;
		else if (model.equals("HTC PG09410") || model.equals("A500") || model.equals("A501") || model.equals("A511") ||
				 model.equals("A200") || model.equals("A211") ||
				 model.equals("ARCHOS 101G9") ||
				 model.equals("LIFETAB_P9514") || model.equals("F-01D") ||
				 model.equals("AT100") || model.equals("AT200") || model.equals("AT300") ||
				 model.equals("SmartTab10") || model.equals("SmartTabII10") ||
				 model.equals("MediaPad T2 10.0 Pro") ||
				 model.equals("MediaPad 10 LINK") || model.equals("Lenovo B8000-F") ||
				 model.equals("Novo 10 Hero QuadCore"))						width = 210.7f;
		else if (model.equals("SM-T810") || model.equals("SM-T813") ||
				 model.equals("SM-T815") || model.equals("SM-T815N0") ||
				 model.equals("SM-T815Y") || model.equals("SM-T819") ||
				 model.equals("SM-T820") || model.equals("SM-T825") ||
				 model.equals("ASUS_P00I"))									width = 196.5f;
		else if (model.equals("SM-T550") ||
				 model.equals("SM-P550") || model.equals("SM-T555") ||
				 model.equals("SM-P555") || model.equals("SM-P555S"))		{ width = 196.5f; pitch90 = 90.0f; }
		else if (model.equals("SM-T560") || model.equals("SM-T560NU") ||
				 model.equals("SM-T561") || model.equals("SM-T567V"))		width = 206.5f;
		else if (model.equals("Sony Tablet S") || model.equals("SGPT12")) 	width = 202.0f;
		else if (model.equals("BNTV600") || model.equals("BN NookHD+")) 	width = 199.0f;
		else if (model.equals("KFAPWA") || model.equals("KFAPWI") ||
				 model.equals("KFJWA") || model.equals("KFJWI")) 			width = 191.0f;
		else if (model.equals("Nexus 9"))									width = 180.0f;
		else if (model.equals("SHV-E140S") || model.equals("SHV-E140K") ||
				 model.equals("SHV-E140L") || model.equals("GT-P7300") ||
				 model.equals("GT-P7310") || model.equals("SAMSUNG-SGH-I957"))
																			{ width = 192.0f; pitch90 = 89.0f; }
		else if (model.equals("SM-T320") || model.equals("SM-T325") ||
				 model.equals("SM-T700") || model.equals("SM-T705") ||
				 model.equals("SM-T705M") || model.equals("SM-T705Y") ||
				 model.equals("SC-03G"))									{ width = 180.3f; pitch90 = 87.5f; }
		else if (model.equals("LG-V500") || model.equals("VK810 4G"))		width = 178.0f;
		else if (model.equals("AST21"))										width = 172.0f;
		else if (model.equals("SM-P200"))									{ width = 172.2f; pitch90 = 90.0f; }
		else if (model.equals("GT-N5100") || model.equals("GT-N5105") ||
				 model.equals("GT-N5110") || model.equals("GT-N5120") ||
				 model.equals("SHW-M500W"))									width = 172.0f;
		else if (model.equals("SM-T310") || model.equals("SM-T311") ||
				 model.equals("SM-T315") || model.equals("SM-T330") ||
				 model.equals("SM-T330NU") || model.equals("SM-T331") ||
				 model.equals("SM-T335") || model.equals("SM-T337V") ||
				 model.equals("SM-T360") || model.equals("SM-T365") ||
				 model.equals("SM-T380") || model.equals("SM-T375S") ||
				 model.equals("SM-T377T"))									{ width = 172.0f; pitch90 = 87.5f; }
		else if (model.equals("SM-T710") || model.equals("SM-T715") ||
				 model.equals("SM-T715N0") || model.equals("SM-T719") ||
				 model.equals("SM-T350") || model.equals("SM-T355") ||
				 model.equals("SM-T355C") || model.equals("SM-T355Y") ||
				 model.equals("SM-P350") || model.equals("SM-P355"))		{ width = 162.5f; pitch90 = 87.5f; }
		else if (model.equals("P01MA"))										width = 162.5f;
		else if (model.equals("LG-V480"))									width = 172.0f;
		else if (model.equals("ARCHOS 80G9"))								width = 162.5f;
		else if (model.equals("HP Slate 8 Pro") || model.equals("LIFETAB_S786X"))
																			width = 160.5f;
		else if (model.equals("SHV-E150S") || model.equals("GT-P6800") ||
				 model.equals("SC-01E"))									width = 165.0f;
		else if (model.equals("Nexus 7") &&
				 (Build.DEVICE.equals("flo") || Build.DEVICE.equals("deb")))	width = 151.1f;
		else if (model.equals("SH-08E") || model.equals("SH-06F") ||
				 model.equals("KFTHWA") || model.equals("KFTHWI"))			width = 151.1f;
		else if (model.equals("SM-T230") || model.equals("SM-T230NU") ||
				 model.equals("SM-T230NT") || model.equals("SM-T231") ||
				 model.equals("SM-T235") || model.equals("SM-T237P") ||
				 model.equals("SM-T239M") || model.equals("SM-T280") ||
				 model.equals("SM-T285M") || model.equals("SM-T285YD"))		{ width = 150.7f; pitch90 = 87.5f; }
		else if (model.equals("Nexus 7") &&
				 (Build.DEVICE.equals("grouper") || Build.DEVICE.equals("tilapia")))
																			{ width = 150.7f; pitch90 = 89.0f; }
		else if (model.equals("KFTT") || model.equals("KFSOWI") ||
				 model.equals("KFASWI"))									{ width = 150.5f; pitch90 = 90.0f; }
		else if (model.equals("LG-V400") || model.equals("LG-V410") ||
				 model.equals("LGUK410") || model.equals("TegraNote-P1640") ||
				 model.equals("HP Slate 7 Voice Tab") || model.equals("N-08D") ||
				 model.equals("N-06D") || model.equals("ME173X") ||
				 model.equals("ME371MG") || model.equals("ASUS MeMO Pad 7") ||
				 model.equals("SHT21"))										width = 150.5f;
		else if (model.equals("SHW-M430W") || model.equals("GT-P6200") ||
				 model.equals("GT-P6200L") || model.equals("GT-P6201") ||
				 model.equals("GT-P6210") || model.equals("SC-02D") ||
				 model.equals("GT-P3100") || model.equals("GT-P3100B") ||
				 model.equals("GT-P3110") || model.equals("GT-P3113") ||
				 model.equals("SCH-i705") || model.equals("SM-T210") ||
				 model.equals("SM-T210R") || model.equals("SM-T2105") ||
				 model.equals("SM-T110") || model.equals("SM-T111") ||
				 model.equals("SM-T111M") || model.equals("SM-T113") ||
				 model.equals("SM-T113NU") || model.equals("SM-T116") ||
				 model.equals("SM-T116BU") || model.equals("SM-T116NU") ||
				 model.equals("SM-T211") || model.equals("SM-T211M") ||
				 model.equals("SM-T215") || model.equals("SM-T217S") ||
				 model.equals("SM-T217T") || model.equals("SAMSUNG-SM-T217A") ||
				 model.equals("KFOT") || model.equals("HP Slate 7") ||
				 model.equals("Novo7 Aurora") || model.equals("KFAUWI") ||
				 model.equals("GT-7240") || model.equals("A100") ||
				 model.equals("A101") || model.equals("SmartPad7503G"))	width = 153.5f;
		else if (model.equals("SM-N975N") || model.equals("SM-N976XN") ||
				 model.equals("SM-N976B") || model.equals("SM-N975F") ||
				 model.equals("SM-N975U") || model.equals("SM-N975U1") ||
				 model.equals("SM-N975W") || model.equals("SM-G977N") ||
				 model.equals("SAMSUNG-SM-G977A") || model.equals("SM-G977F") ||
				 model.equals("SM-G977U") || model.equals("SM-G977V") ||
				 model.equals("SM-G977P") || model.equals("SC-99K") ||
				 model.equals("SM-G977W8") || model.equals("SM-G977W") ||
				 model.equals("SM-G9770"))									{ width = 140.0f; pitch90 = 90.0f; }
		else if (model.equals("SM-A705FN"))									width = 147.0f;
		else if (model.equals("LYA-L29") ||
			 	 model.equals("LM-V500N") ||
				 model.equals("LM-V405"))									width = 135.0f;
		else if (model.equals("SM-G975N") || model.equals("SAMSUNG-SM-G975A") ||
				 model.equals("SM-G975F") || model.equals("SM-G975U") ||
				 model.equals("SM-G975V") || model.equals("SM-G975P") ||
				 model.equals("SC-04L") || model.equals("SM-G975W8") ||
				 model.equals("SM-G975W") || model.equals("SM-G9750"))		{ width = 132.8f; pitch90 = 90.0f; }
		else if (model.equals("SM-N960N") || model.equals("SM-N960C") ||
				 model.equals("SM-N960F") || model.equals("SM-N960G") ||
				 model.equals("SM-N960P") || model.equals("SM-N9600") ||
				 model.equals("SM-N9608") || model.equals("SAMSUNG-SM-N960A") ||
				 model.equals("SM-N960R4") || model.equals("SM-N960T") ||
				 model.equals("SM-N960U") || model.equals("SM-N960U1") ||
				 model.equals("SM-N960W"))									{ width = 137.3f; pitch90 = 90.0f; }
		else if (model.equals("SM-A505F") || model.equals("SM-A505FM") ||
				 model.equals("SM-A505FN") || model.equals("SM-A505GT") ||
				 model.equals("SM-S506DL") || model.equals("SM-A305F") ||
				 model.equals("SM-M305F") || model.equals("SM-A205F") ||
				 model.equals("SM-A205G") || model.equals("SM-A205U") ||
				 model.equals("SM-A205W") || model.equals("moto z4") ||
				 model.equals("motorola one zoom"))							width = 138.0f;
		else if (model.equals("C6802") ||
				 model.equals("C6833") ||
				 model.equals("SOL24"))										{ width = 134.5f; pitch90 = 91.5f; }
		else if (model.equals("Pixel 4 XL"))								width = 136.5f;
		else if (model.equals("Pixel 3 XL"))								width = 127.0f;
		else if (model.equals("SM-N950N") || model.equals("SM-N950C") ||
				 model.equals("SM-N950F") || model.equals("SM-N950G") ||
				 model.equals("SM-N950P") || model.equals("SM-N9500") ||
				 model.equals("SC-01K") || model.equals("SM-N9508") ||
				 model.equals("SAMSUNG-SM-N950A") || model.equals("SM-N950R4") ||
				 model.equals("SM-N950T") || model.equals("SM-N950U") ||
				 model.equals("SM-N950U1") || model.equals("SM-N950V"))	{ width = 136.0f; pitch90 = 91.0f; }
		else if (model.equals("SM-N971N") || model.equals("SM-N970F") ||
				 model.equals("SM-N970U") || model.equals("SM-N970W"))		{ width = 132.0f; pitch90 = 90.0f; }
		else if (model.equals("SM-M205F"))									width = 137.0f;
		else if (model.equals("SM-A920F"))									width = 136.0f;
		else if (model.equals("ONEPLUS A6003") ||
				 model.equals("ONEPLUS A6000"))								width = 132.0f;
		else if (model.equals("LM-X625N"))									width = 128.5f;
		else if (model.equals("SM-G965N") || model.equals("SC-03K") ||
				 model.equals("SAMSUNG-SM-G965A") || model.equals("SM-G965F") ||
				 model.equals("SM-G965I") || model.equals("SM-G965T") ||
				 model.equals("SM-G965U") || model.equals("SM-G965U1") ||
				 model.equals("SM-G965V") || model.equals("SM-G965P") ||
				 model.equals("SM-G965W") || model.equals("SM-G965X") ||
				 model.equals("SM-G965XN") || model.equals("SM-G9650"))	{ width = 133.8f; pitch90 = 90.5f; }
		else if (model.equals("SM-G955N") || model.equals("SAMSUNG-SM-G955A") ||
				 model.equals("SM-G955F") || model.equals("SM-G955U") ||
				 model.equals("SM-G955V") || model.equals("SM-G955P") ||
				 model.equals("SC-03J") || model.equals("SM-G955W") ||
				 model.equals("SM-G9550"))									width = 132.5f;
		else if (model.equals("moto g(7) plus") ||
				 model.equals("moto g(7) power") ||
				 model.equals("SM-A105M"))									width = 127.4f;
		else if (model.equals("POCOPHONE F1"))								width = 126.9f;
		else if (model.equals("SM-G973N") || model.equals("SAMSUNG-SM-G973A") ||
				 model.equals("SM-G973F") || model.equals("SM-G973U") ||
				 model.equals("SM-G973V") || model.equals("SM-G973P") ||
				 model.equals("SC-03L") || model.equals("SM-G973W8") ||
				 model.equals("SM-G973W") || model.equals("SM-G9730"))		{ width = 125.5f; pitch90 = 90.0f; }
		else if (model.equals("LM-G710N"))									width = 132.5f;
		else if (model.equals("706SH"))										width = 123.2f;
		else if (model.equals("Pixel 2 XL") ||
				 model.equals("SO-01L"))									width = 130.0f;
		else if (model.equals("LGM-V300L") || model.equals("LGM-V300K") ||
				 model.equals("LGM-V300S") || model.equals("LG-H930") ||
				 model.equals("VS996") || model.equals("LG-H932"))			{ width = 128.0f; pitch90 = 88.5f; }
		else if (model.equals("SM-A730F") || model.equals("SM-A750F") ||
				 model.equals("SM-A750FN") || model.equals("SM-A750G") ||
				 model.equals("SM-A750GN") || model.equals("SM-A750N") ||
				 model.equals("SM-A605FN") || model.equals("SM-A605G")) 	width = 130.1f;
		else if (model.equals("moto z3") ||
				 model.equals("Redmi 5 Plus"))								width = 136.8f;
		else if (model.equals("SM-A9000") || model.equals("SM-A910F") ||
				 model.equals("SM-C9000") || model.equals("SM-G750F") ||
				 model.equals("SM-G750H"))									{ width = 124.2f; pitch90 = 94.0f; }
		else if (model.equals("Nexus 6") || model.equals("SM-J810Y") ||
				 model.equals("SM-J810F") || model.equals("SM-J610F") ||
				 model.equals("SM-J610G") || model.equals("SM-J415F") ||
				 model.equals("SM-J415G") || model.equals("SM-J415N"))		width = 124.0f;
		else if (model.equals("moto e5 plus"))								width = 128.5f;
		else if (model.equals("LG-F340K") || model.equals("LGL23") ||
				 model.equals("LG-LS995") || model.equals("LG-D950") ||
				 model.equals("LG-D955") || model.equals("LG-D956") ||
				 model.equals("LG-D959"))									width = 124.2f;
		else if (model.equals("E5533") || model.equals("D5303") ||
				 model.equals("D5306") || model.equals("D5322"))			{ width = 124.2f; pitch90 = 90.0f; }
		else if (model.equals("KFARWI"))									{ width = 129.2f; pitch90 = 90.0f; }
		else if (model.equals("SM-A405FN"))									{ width = 121.2f; pitch90 = 90.0f; }
		else if (model.equals("moto g(6) plus") ||
				 model.equals("motorola one"))								width = 119.0f;
		else if (model.equals("LG-F350S") || model.equals("LG-F350K") ||
				 model.equals("LG-F350L") || model.equals("LG-D837") ||
				 model.equals("LG-D838") || model.equals("LG-F490L"))		width = 124.4f;
		else if (model.equals("IM-A890S") || model.equals("IM-A890K") ||
				 model.equals("IM-A890L"))									{ width = 129.6f; pitch90 = 91.0f; }
		else if (model.equals("HTC6600LVW") || model.equals("HTC One max") ||
				 model.equals("HTC_One_max"))								width = 129.5f;
		else if (model.equals("SM-G970N") || model.equals("SAMSUNG-SM-G970A") ||
				 model.equals("SM-G970F") || model.equals("SM-G970U") ||
				 model.equals("SM-G970V") || model.equals("SM-G970P") ||
				 model.equals("SM-G970W8") ||
				 model.equals("SM-G970W") || model.equals("SM-G9700"))		{ width = 116.9f; pitch90 = 90.0f; }
		else if (model.equals("SM-G960N") || model.equals("SC-02K") ||
				 model.equals("SAMSUNG-SM-G960A") || model.equals("SM-G960F") ||
				 model.equals("SM-G960U") || model.equals("SM-G960U1") ||
				 model.equals("SM-G960V") || model.equals("SM-G960P") ||
				 model.equals("SM-G960W8") || model.equals("SM-G960W") ||
				 model.equals("SM-G9600"))									{ width = 123.2f; pitch90 = 90.0f; }
		else if (model.equals("SM-G950N") || model.equals("SAMSUNG-SM-G950A") ||
				 model.equals("SM-G950F") || model.equals("SM-G950U") ||
				 model.equals("SM-G950U1") || model.equals("SM-G950V") ||
				 model.equals("SM-G950P") || model.equals("SC-02J") ||
				 model.equals("SCV36") || model.equals("SM-G950W") ||
				 model.equals("SM-G892A"))									width = 123.2f;
		else if (model.equals("SM-A102U"))									width = 120.0f;
		else if (model.equals("SM-N930S") || model.equals("SM-N930F") ||
				 model.equals("SM-N935S") || model.equals("SM-N935L"))		width = 125.5f;
		else if (model.equals("SM-N920S") || model.equals("SM-N920K") ||
				 model.equals("SM-N920L") || model.equals("SM-N920C") ||
				 model.equals("SM-N920G") || model.equals("SM-N920I") ||
				 model.equals("SM-N920P") || model.equals("SM-N9200") ||
				 model.equals("SM-N9208") || model.equals("SAMSUNG-SM-N920A") ||
				 model.equals("SM-N920R4") || model.equals("SM-N920T") ||
				 model.equals("SM-N920V")) 									{ width = 125.5f; pitch90 = 90.0f; }
		else if (model.equals("SM-N910S") || model.equals("SM-N910K") ||
				 model.equals("SM-N910L") || model.equals("SAMSUNG-SM-N910A") ||
				 model.equals("SM-N910T") || model.equals("SM-N910C") ||
				 model.equals("SM-N910F") || model.equals("SM-N910G") ||
				 model.equals("SM-N910H") || model.equals("SM-N910P") ||
				 model.equals("SM-N910R4") || model.equals("SM-N910U") ||
				 model.equals("SM-N910V") || model.equals("SM-N910W8") ||
				 model.equals("SM-N9100") || model.equals("SM-N9109W") ||
				 model.equals("SM-N916S") || model.equals("SM-N916K") ||
				 model.equals("SM-N916L")) 									{ width = 125.4f; pitch90 = 90.0f; }
		else if (model.equals("SM-G928F") || model.equals("SAMSUNG-SM-G928A") ||
				 model.equals("SM-G928P") || model.equals("SM-G928V") ||
				 model.equals("SM-G928C") || model.equals("SM-G928G") ||
				 model.equals("SM-G928T") || model.equals("SM-G9280") ||
				 model.equals("SM-G9287"))									{ width = 125.4f; pitch90 = 88.0f; }
		else if (model.equals("LGM-G600S") || model.equals("LGM-G600L") ||
				 model.equals("LG-H870") || model.equals("LG-H870DS") ||
				 model.equals("LG-H871"))									{ width = 120.2f; pitch90 = 90.5f; }
		else if (model.equals("Nexus 6P"))									width = 117.5f;
		else if (model.equals("LG-F600S") || model.equals("LG-F600K") ||
				 model.equals("LG-F600L") || model.equals("VS990") ||
				 model.equals("LG-H900") || model.equals("LG-H960") ||
				 model.equals("LG-H961N") || model.equals("LG-F800S") ||
				 model.equals("LG-F800K") || model.equals("LG-F800L") ||
				 model.equals("VS995") || model.equals("LG-LS997") ||
				 model.equals("LG-H990"))									width = 117.5f;
		else if (model.equals("XT1575") || model.equals("moto e5") ||
				 model.equals("moto g(6)") || model.equals("moto g(6) (XT1925DL)") ||
				 model.equals("moto g(6) play") || model.equals("moto g(7) play") ||
				 model.equals("SO-03K"))									width = 118.0f;
		else if (model.equals("SM-N900") || model.equals("SM-N900S") ||
				 model.equals("SM-N900K") || model.equals("SM-N900L") ||
				 model.equals("SM-N900U") || model.equals("SC-01F") ||
				 model.equals("SCL22") || model.equals("SAMSUNG-SM-N900A") ||
				 model.equals("SM-N900V") || model.equals("SM-N900T") ||
				 model.equals("SM-N900P") || model.equals("SM-N900W8") ||
				 model.equals("GT-N9000") || model.equals("SM-N9000Q") ||
				 model.equals("SM-N9002") || model.equals("SM-N9005") ||
				 model.equals("SM-N9006") || model.equals("SM-N9007") ||
				 model.equals("SM-N9008") || model.equals("SM-N9009V") ||
				 model.equals("SM-A800F") || model.equals("SM-A800IZ") ||
				 model.equals("SM-A800S") || model.equals("SCV32") ||
				 model.equals("SM-A810S") || model.equals("SM-A720F") ||
				 model.equals("SM-C7000") || model.equals("SM-G615F"))		{ width = 125.8f; pitch90 = 88.0f; }
		else if (model.equals("LGL84VL") || model.equals("LG-TP450") ||
				 model.equals("LGMP450") || model.equals("LG-K535") ||
				 model.equals("LG-K550") || model.equals("LGMS550") ||
				 model.equals("LG-K520") || model.equals("LG-LS777") ||
				 model.equals("LG-H630") || model.equals("LG-H630D") ||
				 model.equals("LG-H540") || model.equals("LG-H542") ||
				 model.equals("LGMS631") || model.equals("LGLS770"))		width = 117.0f;
		else if (model.equals("ZP950") ||
				 model.equals("S510") ||
				 model.equals("LG-D631"))									width = 127.5f;
		else if (model.equals("SM-J200BT") || model.equals("SM-J200G") ||
				 model.equals("SM-J200GU") || model.equals("SM-J200H") ||
				 model.equals("SM-J200M"))									width = 125.8f;
		else if (model.equals("SM-N915S") || model.equals("SM-N915K") ||
				 model.equals("SAMSUNG-SM-N915A") || model.equals("SM-N915A") ||
				 model.equals("SM-N915F") || model.equals("SM-N915T") ||
				 model.equals("SM-N915V") || model.equals("SM-N915G") ||
				 model.equals("SM-N915FY") || model.equals("SM-N915R4") ||
				 model.equals("SM-N915W8") || model.equals("SC-01G") ||
				 model.equals("SCL24"))										{ width = 120.2f; pitch90 = 88.5f; }
		else if (model.equals("Pixel 3a"))									width = 120.0f;
		else if (model.equals("SM-A530N") || model.equals("SM-A530F") ||
				 model.equals("SM-A600N") || model.equals("SM-A600F") ||
				 model.equals("SM-A600FN") || model.equals("SM-A600G") ||
				 model.equals("SM-J600FN"))									{ width = 119.3f; pitch90 = 90.0f; }
		else if (model.equals("IM-A880S") || model.equals("IM-A900S") ||
				 model.equals("IM-A900K") || model.equals("IM-A900L"))		{ width = 122.8f; pitch90 = 91.0f; }
		else if (model.equals("SM-G935S") || model.equals("SM-G935K") ||
				 model.equals("SM-G935L") || model.equals("SC-02H") ||
				 model.equals("SAMSUNG-SM-G935A") || model.equals("SM-G935F") ||
				 model.equals("SM-G935P") || model.equals("SM-G935T") ||
				 model.equals("SM-G935V") || model.equals("SM-G935W8") ||
				 model.equals("SM-G9350"))									{ width = 121.5f; pitch90 = 90.0f; }
		else if (model.equals("LG-F500S") || model.equals("LG-F500K") ||
				 model.equals("LG-F500L") || model.equals("LG-H810") ||
				 model.equals("LG-H811") || model.equals("LG-H812") ||
				 model.equals("LG-H815") || model.equals("LG-H815TR") ||
				 model.equals("LG-H818") || model.equals("VS986") ||
				 model.equals("LGLS991"))									width = 113.0f;
		else if (model.equals("LG-F400S") || model.equals("LG-F400K") ||
				 model.equals("LG-F400L") || model.equals("LG-D855") ||
				 model.equals("LG-D851") || model.equals("LG-D850") ||
				 model.equals("LG-D856") || model.equals("LG-D858HK") ||
				 model.equals("VS985 4G") || model.equals("LGLS990") ||
				 model.equals("LGUS990") || model.equals("LG-D852") ||
				 model.equals("LG-F460S") || model.equals("LG-F460K") ||
				 model.equals("LG-F460L") || model.equals("LGL24") ||
				 model.equals("LGV31")) 									{ width = 113.0f; pitch90 = 89.0f; }
		else if (model.equals("LG-M700") || model.equals("LG-M703") ||
				 model.equals("LGM-X600S") || model.equals("LGM-X600K") ||
				 model.equals("L-03K") || model.equals("SHV43") ||
				 model.equals("SH-01L"))									width = 117.0f;
		else if (model.equals("Pixel XL"))									width = 113.0f;
		else if (model.equals("Pixel 3"))									width = 117.0f;
		else if (model.equals("XT1585") ||
				 model.equals("XT1650"))									{ width = 120.0f; pitch90 = 90.0f; }
		else if (model.equals("SM-A530W"))									width = 113.0f;
		else if (model.equals("SM-A700S") || model.equals("SM-A700K") ||
				 model.equals("SM-A700F") || model.equals("SM-A700FD") ||
				 model.equals("SM-A700H") || model.equals("SM-A7000") ||
				 model.equals("SM-A710S") || model.equals("SM-A710L") ||
				 model.equals("SM-A710F") || model.equals("SM-A710M") ||
				 model.equals("SM-A7100") || model.equals("SM-G610S") ||
				 model.equals("SM-G610K") || model.equals("SM-G610L") ||
				 model.equals("SM-G610F") || model.equals("SM-G610M") ||
				 model.equals("SM-G6100") || model.equals("SM-G611F") ||
				 model.equals("SM-G611MT"))									{ width = 121.3f; pitch90 = 90.0f; }
		else if (model.equals("LG-F240S") || model.equals("LG-F240K") ||
				 model.equals("LG-F240L") || model.equals("L-04E") ||
				 model.equals("LG-E980") || model.equals("LG-E986") ||
				 model.equals("LG-E988") || model.equals("LG-F310LR"))		{ width = 121.0f; pitch90 = 90.0f; }
		else if (model.equals("LG-F510L") ||
				 model.equals("LG-H955"))									{ width = 113.0f; pitch90 = 90.0f; }
		else if (model.equals("XT1635-02") ||
				 model.equals("Moto Z (2)") ||
				 model.equals("Moto Z2 Play"))								{ width = 120.0f; pitch90 = 90.0f; }
		else if (model.equals("XT1562") || model.equals("XT1563") ||
				 model.equals("XT1565") || model.equals("Moto G (4)") ||
				 model.equals("Moto G (4) Plus") ||
				 model.equals("Moto G (5S) Plus"))							{ width = 112.0f; pitch90 = 90.0f; }
		else if (model.equals("E5306") || model.equals("E5333") ||
				 model.equals("E6853") || model.equals("E6883") ||
				 model.equals("SO-03H") || model.equals("SO-04J") ||
		 		 model.equals("HTC Desire 830 dual sim") ||
				 model.equals("SH-01G") || model.equals("SH-03G") ||
				 model.equals("F-01J") || model.equals("A0001"))			width = 112.0f;
		else if (model.equals("Redmi Note 3") ||
			 	 model.equals("Redmi Note 4"))								width = 120.0f;
		else if (model.equals("SHV-E250S") || model.equals("SHV-E250K") ||
				 model.equals("SHV-E250L") || model.equals("GT-N7100") ||
				 model.equals("GT-N7102") || model.equals("GT-N7105") ||
				 model.equals("GT-N7108") || model.equals("GT-N7108D") ||
				 model.equals("SCH-N719") || model.equals("GT-N7105T") ||
				 model.equals("SC-02E") || model.equals("SAMSUNG-SGH-I317") ||
				 model.equals("GT-I7105") || model.equals("SGH-I317M") ||
				 model.equals("SGH-T889") || model.equals("SGH-T889V") ||
				 model.equals("SCH-I605") || model.equals("SCH-R950") ||
				 model.equals("SPH-L900") || model.equals("SM-N750") ||
				 model.equals("SM-N750S") || model.equals("SM-N750L") ||
				 model.equals("SM-N7500Q") || model.equals("SM-N7502") ||
				 model.equals("SM-N7505") || model.equals("SM-N7507") ||
				 model.equals("SM-N7508V")) {
			// GT-N7100 has the same values as the rest of this group. The nested block only
			// re-assigns pitch90 to the value it already holds.
			width = 122.8f;
			// 88.5 is 1.0 below the default. The width 122.8 set above is shared with an earlier
			// four-model group that pairs it with 91.0, so the two groups differ by 2.5 in pitch90
			// while getWidth returns the same number. With a width of 122.8 the group falls below
			// the 160 mark in isLargeScreen, and none of its strings is named in that method's
			// lists, so all of these models report false there.
			pitch90 = 88.5f;
			// The nested test sees width 122.8 and pitch90 88.5 already set, because it comes
			// after both group assignments, so whatever its body does happens last for that one
			// model. It is also the only place in this group that reaches for the telephony
			// service, so no other model of the group makes that call during construction.
			if (model.equals("GT-N7100")) {
				// Because this is written before the country check, each country outcome that
				// follows starts from this value and keeps it. A network country among the four
				// codes below and any other country both end at 88.5.
				pitch90 = 88.5f;
				// This runs only for GT-N7100. The country read here does not change any field, so
				// it has no effect on width or pitch90.
				String countryIso = ((TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkCountryIso();
				// The country string is compared by exact equals against four lowercase two-letter
				// codes, so a code in another case, or no known network country at all, matches
				// none of them. The body is empty and nothing follows inside this block, so every
				// outcome leaves the fields as set above. getSystemService is cast to
				// TelephonyManager and used directly, so constructing the object for this one
				// model requires that the telephony service can be obtained from the Context.
				if (countryIso.equals("ru") || countryIso.equals("in") ||
					countryIso.equals("ar") || countryIso.equals("br")) { }	// no country-specific adjustment
			}
		}
		else if (model.equals("SM-E700F") || model.equals("SM-E700H") ||
				 model.equals("SM-E700M") || model.equals("SM-E7000") ||
				 model.equals("SM-J700K") || model.equals("SM-J700F") ||
				 model.equals("SM-J700H") || model.equals("SM-J700M") ||
				 model.equals("SM-J700T") || model.equals("SM-J700T1") ||
				 model.equals("SM-J701F") || model.equals("SM-J701M") ||
				 model.equals("SM-J710K") || model.equals("SM-J710F") ||
				 model.equals("SM-J710FN") || model.equals("SM-J710GN") ||
				 model.equals("SM-J710MN") || model.equals("SM-S727VL") ||
				 model.equals("SM-J727S") || model.equals("SM-J727T") ||
				 model.equals("SM-J727T1") || model.equals("SAMSUNG-SM-J727A") ||
				 model.equals("SM-J727U") || model.equals("SM-J727V") ||
				 model.equals("SM-J737P") || model.equals("SM-J737T") ||
				 model.equals("SM-J737U") || model.equals("SM-J737V") ||
				 model.equals("SM-J400F") || model.equals("SM-J400M") ||
				 model.equals("SM-J730F") || model.equals("SM-J730G") ||
				 model.equals("SM-J730GM") || model.equals("SM-J730K") ||
				 model.equals("SM-G600FY"))									{ width = 121.6f; pitch90 = 88.5f; }
		else if (model.equals("LGLS885") || model.equals("LG-X180g") ||
				 model.equals("LG-K240") || model.equals("LG-M320") ||
				 model.equals("LG-M327") || model.equals("LG-SP320") ||
				 model.equals("LM-X510K") || model.equals("LM-X510L") ||
				 model.equals("Moto E (4) Plus") || model.equals("HTC Desire 816") ||
				 model.equals("HTC Desire 816G dual sim") ||
				 model.equals("HTC Desire 816 dual sim") ||
				 model.equals("HTC_D816W") || model.equals("HTC Desire 820") ||
				 model.equals("HTC Desire 820 dual sim") ||
				 model.equals("D2502") || model.equals("D2533"))			width = 113.0f;
		else if (model.equals("ASUS_X00ID"))								width = 121.0f;
		else if (model.equals("LG-D680") || model.equals("LG-D681") ||
				 model.equals("LG-D682TR") || model.equals("LG-D685") ||
				 model.equals("LG-D686") || model.equals("LG-D690"))		{ width = 121.0f; pitch90 = 90.0f; }
		else if (model.equals("LG-D690") || model.equals("LG-D690n") ||
				 model.equals("LG-D693") || model.equals("LG-D693n") ||
				 model.equals("LG-D693TR") || model.equals("LM-X220"))		{ width = 113.0f; pitch90 = 90.0f; }
		else if (model.equals("XT1580"))									{ width = 110.0f; pitch90 = 90.0f; }
		else if (model.equals("F-02H") || model.equals("605SH") ||
				 model.equals("SH-04F"))									width = 110.0f;
		else if (model.equals("LG-F700S") || model.equals("LG-F700K") ||
				 model.equals("LG-F700L") || model.equals("LG-H820") ||
				 model.equals("LG-H831") || model.equals("LG-H840") ||
				 model.equals("LG-H850") || model.equals("LG-H860") ||
				 model.equals("VS987") || model.equals("LGLS992") ||
				 model.equals("LGUS992"))									{ width = 109.2f; pitch90 = 88.5f; }
		else if (model.equals("IM-A910S") || model.equals("IM-A910K") ||
				 model.equals("IM-A910L"))									{ width = 117.1f; pitch90 = 88.5f; }
		else if (model.equals("SH-03J") || model.equals("SH-01H") ||
				 model.equals("SH-04H"))									width = 109.2f;
		else if (model.equals("SHV-E160S") || model.equals("SHV-E160K") ||
				 model.equals("SHV-E160L") || model.equals("GT-N7000") ||
				 model.equals("GT-N7000B") || model.equals("GT-N7005") ||
				 model.equals("GT-I9220") || model.equals("GT-I9228") ||
				 model.equals("SCH-I889") || model.equals("SC-05D") ||
				 model.equals("SAMSUNG-SGH-I717") || model.equals("SGH-I717D") ||
				 model.equals("SGH-I717M") || model.equals("SGH-I717R")) {
			// These are among the few entries whose pitch90 is above 90.
			width = 114.0f;
			// 91.0 sits 1.5 above the default. A later three-model group gives the same 114.0
			// width but pairs it with 92.0, so its models read 1.0 higher in pitch90 at the same
			// width. Both groups fall below the 160 mark in isLargeScreen, and none of their
			// strings is named in that method's lists, so all of them report false there.
			pitch90 = 91.0f;
			// Only the two model strings named here enter this block. They arrive after width
			// 114.0 and pitch90 91.0 are already stored, and the block reads the network country
			// without writing any field. Those two models therefore end with the same pair as the
			// other twelve strings of the group.
			if (model.equals("GT-N7000") || model.equals("GT-N7000B")) {
				// This runs only for GT-N7000/GT-N7000B. Its result leaves width and pitch90
				// unchanged.
				String countryIso = ((TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkCountryIso();
				// Three lowercase codes are tested with exact equals, and a network country in
				// another form, or none at all, fails every test. Each outcome, matching or not,
				// ends at the same stored pair. For these two models the values returned by
				// getWidth and getPitch90 therefore do not depend on where the device is
				// registered.
				if (countryIso.equals("de") || countryIso.equals("au") ||
					countryIso.equals("hk")) { }								// no country-specific adjustment
			}
		}
		else if (model.equals("LG-K420") || model.equals("LG-K428") ||
				 model.equals("LG-K430") || model.equals("LGMS428") ||
				 model.equals("LG-F670K") || model.equals("LG-M250") ||
				 model.equals("LGMP260") || model.equals("LG-F750K") ||
				 model.equals("LGLS755") || model.equals("LG-K210") ||
				 model.equals("LG-K220"))									width = 109.2f;
		else if (model.equals("D5102") ||
				 model.equals("D5103") ||
				 model.equals("D5106"))										{ width = 109.2f; pitch90 = 90.0f; }
		else if (model.equals("SM-G710K") || model.equals("SM-G710L") ||
				 model.equals("SM-G710") || model.equals("SM-G7102") ||
				 model.equals("SM-G7102T") || model.equals("SM-G7105") ||
				 model.equals("SM-G7105L") || model.equals("SM-G7106"))	{ width = 116.2f; pitch90 = 89.0f; }
		else if (model.equals("SM-G720AX") ||
				 model.equals("SM-G720N0") ||
				 model.equals("SM-G7202"))									width = 116.1f;
		else if (model.equals("SM-A510S") || model.equals("SM-A510F") ||
				 model.equals("SM-A510M") || model.equals("SM-A510Y") ||
				 model.equals("SM-A5100") || model.equals("SM-A520S") ||
				 model.equals("SM-A520K") || model.equals("SM-A520L") ||
				 model.equals("SM-A520F") || model.equals("SM-A520W") ||
				 model.equals("SM-A520X") || model.equals("SM-C5000") ||
				 model.equals("SM-C5010"))									width = 115.2f;
		else if (model.equals("LG-F410S") || model.equals("LG-F320S") ||
				 model.equals("LG-F320K") || model.equals("LG-F320L") ||
				 model.equals("LG-D800") || model.equals("LG-D801") ||
				 model.equals("LG-D802") || model.equals("LG-D802TR") ||
				 model.equals("LG-D803") || model.equals("LG-D805") ||
				 model.equals("LG-D806") || model.equals("LG-DS1203") ||
				 model.equals("L-01F") || model.equals("LGL22C") ||
				 model.equals("LG-LS980") || model.equals("VS980 4G") ||
				 model.equals("LG VS980") || model.equals("LG-H735") ||
				 model.equals("LG-H736") || model.equals("LG-K580"))		{ width = 107.7f; pitch90 = 89.0f; }
		else if (model.equals("Nexus 5X"))									width = 107.7f;
		else if (model.equals("D6502") || model.equals("D6503") ||
				 model.equals("D6543") || model.equals("SO-03F") ||
				 model.equals("SO-01G") || model.equals("SOL26") ||
				 model.equals("401SO") || model.equals("D6603") ||
				 model.equals("D6616") || model.equals("D6633") ||
				 model.equals("D6653") || model.equals("D6708") ||
				 model.equals("E6533") || model.equals("E6553") ||
				 model.equals("SO-03G") || model.equals("SOV31") ||
				 model.equals("SO-01H") || model.equals("SOV32") ||
				 model.equals("501SO") || model.equals("E6603") ||
				 model.equals("E6633") || model.equals("E6653") ||
				 model.equals("E6683") || model.equals("SO-01J") ||
				 model.equals("SOV34") || model.equals("SO-03J") ||
				 model.equals("SOV35") || model.equals("SO-01K"))			{ width = 107.5f; pitch90 = 90.0f; }
		else if (model.equals("XT1225") || model.equals("XT1093") ||
				 model.equals("XT1094") || model.equals("XT1095") ||
				 model.equals("XT1096") || model.equals("XT1097") ||
				 model.equals("XT1098")) 									{ width = 107.5f; pitch90 = 92.0f; }
		else if (model.equals("Moto G (5) Plus") ||
				 model.equals("Moto G (5S)") ||
				 model.equals("moto x4"))									{ width = 114.0f; pitch90 = 92.0f; }
		else if (model.equals("moto e5 play") ||
				 model.equals("moto e5 cruise"))							{ width = 106.4f; pitch90 = 92.0f; }
		else if (model.equals("701SH"))										width = 111.5f;
		else if (model.equals("F-02G") || model.equals("F-04G") ||
				 model.equals("F-06E") || model.equals("SHL25") ||
				 model.equals("SBM302SH") || model.equals("304SH") ||
				 model.equals("402SH") || model.equals("403SH") ||
				 model.equals("FRD-L04") || model.equals("IM-100K"))		width = 106.2f;
		else if (model.equals("HTC6545LVW") ||
				 model.equals("HTC 2PS6200"))								width = 114.5f;
		else if (model.equals("HTC Desire Eye") ||
				 model.equals("HTC Desire EYE"))							width = 107.5f;
		else if (model.equals("SM-J510S") || model.equals("SM-J510L") ||
				 model.equals("SM-J510F") || model.equals("SM-J510FN") ||
				 model.equals("SM-J510FQ") || model.equals("SM-J510GN") ||
				 model.equals("SM-J510MN") || model.equals("SM-J5108") ||
				 model.equals("SM-J530L") || model.equals("SM-J530F") ||
				 model.equals("SM-J530FM") || model.equals("SM-J530G") ||
				 model.equals("SM-J530S") || model.equals("SM-J530Y"))		width = 115.0f;
		else if (model.equals("SM-G930S") || model.equals("SM-G930K") ||
				 model.equals("SM-G930L") || model.equals("SAMSUNG-SM-G930A") ||
				 model.equals("SM-G930F") || model.equals("SM-G930R4") ||
				 model.equals("SM-G930T") || model.equals("SM-G930T1") ||
				 model.equals("SM-G930U") || model.equals("SM-G930V") ||
				 model.equals("SM-G930VL") || model.equals("SM-G930P") ||
				 model.equals("SM-G930W8") || model.equals("SAMSUNG-SM-G891A"))
																			{ width = 112.7f; pitch90 = 91.0f; }
		else if (model.equals("SM-G920S") || model.equals("SM-G920K") ||
				 model.equals("SM-G920L") || model.equals("SM-G920") ||
				 model.equals("SC-05G") || model.equals("SAMSUNG-SM-G920A") ||
				 model.equals("SM-G920F") || model.equals("SM-G920I") ||
				 model.equals("SM-G920M") || model.equals("SM-G920R4") ||
				 model.equals("SM-G920T") || model.equals("SM-G920T1") ||
				 model.equals("SM-G920V") || model.equals("SM-G920P") ||
				 model.equals("SM-G920W8") || model.equals("SM-G9200") ||
				 model.equals("SM-G9208") || model.equals("SAMSUNG-SM-G890A"))
																			{ width = 112.7f; pitch90 = 88.0f; }
		else if (model.equals("SM-G925S") || model.equals("SM-G925K") ||
				 model.equals("SC-04G") || model.equals("SCV31") ||
				 model.equals("SAMSUNG-SM-G925A") || model.equals("SM-G925F") ||
				 model.equals("SM-G925I") || model.equals("SM-G925P") ||
				 model.equals("SM-G925T") || model.equals("SM-G925W8") ||
				 model.equals("SM-G9250"))									{ width = 112.7f; pitch90 = 88.5f; }
		else if (model.equals("SM-G900S") || model.equals("SM-G900K") ||
				 model.equals("SM-G900L") || model.equals("SC-04F") ||
				 model.equals("SCL23") || model.equals("SM-G900") ||
				 model.equals("SAMSUNG-SM-G900A") || model.equals("SM-G900F") ||
				 model.equals("SM-G900FD") || model.equals("SM-G900FQ") ||
				 model.equals("SM-G900H") || model.equals("SM-G900I") ||
				 model.equals("SM-G900M") || model.equals("SM-G900MD") ||
				 model.equals("SM-G900P") || model.equals("SM-G900R4") ||
				 model.equals("SM-G900R6") || model.equals("SM-G900V") ||
				 model.equals("SM-G900T") || model.equals("SM-G900T1") ||
				 model.equals("SM-G900T3") || model.equals("SM-G900W8") ||
				 model.equals("SM-G900X") || model.equals("SM-G9008V") ||
				 model.equals("SM-G9009W") || model.equals("SC-02G") ||
				 model.equals("SAMSUNG-SM-G870A") || model.equals("SM-G870W") ||
				 model.equals("SM-G860P") || model.equals("SM-G901F") ||
				 model.equals("SM-G903F") || model.equals("SM-G903M") ||
				 model.equals("SM-S903VL") || model.equals("SM-G903W") ||
				 model.equals("SM-G9006V")) {
			// 112.9 is 0.2 wider than the 112.7 used by the three groups just above, which pair
			// that width with 91.0, 88.0 and 88.5. With a width below 160, every model here
			// reports false from isLargeScreen, because none of these strings is named in that
			// method's lists.
			width = 112.9f;
			// 90.5 is 1.0 above the default and lies between the pitch90 values of the three
			// neighbouring 112.7 groups. A model moved into this group from one of them changes
			// its pitch90 by 0.5, 2.5 or 2.0 respectively, and its width by 0.2.
			pitch90 = 90.5f;
			// The six models tested here are the last six of the group, and they reach this test
			// after both assignments. Its body is empty, so they end with 112.9 and 90.5 like the
			// other twenty-nine strings. An assignment placed inside would change those six alone.
			if (model.equals("SM-G901F") || model.equals("SM-G903F") ||
				model.equals("SM-G903M") || model.equals("SM-S903VL") ||
				model.equals("SM-G903W") || model.equals("SM-G9006V")) { }	// no further adjustment
		}
		else if (model.equals("SHV-E300S") || model.equals("SHV-E300K") ||
				 model.equals("SHV-E300L") || model.equals("SC-04E") ||
				 model.equals("GT-I9500") || model.equals("GT-I9502") ||
				 model.equals("GT-I9505") || model.equals("GT-I9506") ||
				 model.equals("GT-I9507") || model.equals("GT-I9507V") ||
				 model.equals("GT-I9508V") || model.equals("SCH-I545") ||
				 model.equals("SCH-I545L") || model.equals("SCH-I545PP") ||
				 model.equals("SAMSUNG-SGH-I337") || model.equals("SAMSUNG-SGH-I537") ||
				 model.equals("SPH-L720") || model.equals("SPH-L720T") ||
				 model.equals("SGH-M919") || model.equals("SGH-M919N") ||
				 model.equals("SGH-M919V") || model.equals("SCH-R970") ||
				 model.equals("SCH-R970C") || model.equals("SCH-R970X") ||
				 model.equals("SM-S975L") || model.equals("SGH-I337") ||
				 model.equals("SGH-I337M") || model.equals("SHV-E470S") ||
				 model.equals("GT-I9295") || model.equals("SHV-E330S") ||
				 model.equals("SHV-E330K") || model.equals("SHV-E330L") ||
				 model.equals("SC-02F") || model.equals("GT-I9515") ||
				 model.equals("GT-I9515L")) {
			// SAMSUNG-SGH-I337 shares this width but gets pitch90 90.0 instead of 90.5.
			width = 110.3f;
			// 90.5 is written first for the whole group so that the one-model test on the next
			// line can replace it. If the two lines were swapped, the override would be lost,
			// because this assignment would then run after it. Width 110.3 applies to every model
			// here and is not touched again.
			pitch90 = 90.5f;
			// The test is an exact match, so of the closely related strings in this group only the
			// prefixed one named here enters. The unprefixed string and the other prefixed string
			// listed beside it keep 90.5. A model that enters keeps its 110.3 width, because only
			// pitch90 is reassigned.
			if (model.equals("SAMSUNG-SGH-I337")) pitch90 = 90.0f;
		}
		else if (model.equals("Nexus 5"))									{ width = 102.4f; pitch90 = 92.0f; }
		else if (model.equals("Pixel") ||
				 model.equals("Pixel 2"))									width = 102.4f;
		else if (model.equals("Moto G (5)"))								width = 110.5f;
		else if (model.equals("C6902") || model.equals("C6903") ||
				 model.equals("C6906") || model.equals("SO-01F") ||
				 model.equals("SOL23") || model.equals("SOL22") ||
				 model.equals("C6502") || model.equals("C6503") ||
				 model.equals("C6506") || model.equals("SOL25") ||
				 model.equals("C6916") || model.equals("C6943") ||
				 model.equals("D6563") || model.equals("SO-04H") ||
				 model.equals("E5603") || model.equals("E5643"))			{ width = 102.9f; pitch90 = 90.0f; }
		else if (model.equals("C6602") || model.equals("C6603") ||
				 model.equals("SO-02E") || model.equals("C6606"))			{ width = 102.9f; pitch90 = 91.5f; }
		else if (model.equals("P-02E"))										{ width = 110.9f; pitch90 = 92.5f; }
		else if (model.equals("Archos 50 Diamond") || model.equals("MI 3") ||
				 model.equals("MI 3W") || model.equals("MI 4W") ||
				 model.equals("Mi 4i"))										width = 110.5f;
		else if (model.equals("SBM206SH") || model.equals("SH-01F") ||
				 model.equals("SH-01K") || model.equals("SHV32") ||
				 model.equals("F-02E") || model.equals("F-01F") ||
				 model.equals("F-05F") || model.equals("301F") ||
				 model.equals("FJL22") || model.equals("KYL22") ||
				 model.equals("KYV32") || model.equals("KYV31"))			width = 102.9f;
		else if (model.equals("HTC One A9") || model.equals("HTL21") ||
				 model.equals("HTC Butterfly") || model.equals("HTC Butterfly S") ||
				 model.equals("HTC Desire 616 dual sim") || model.equals("HTC Desire 620") ||
				 model.equals("HTC Desire 620G dual sim") || model.equals("HTC One M9") ||
				 model.equals("HTC_0PJA10") || model.equals("HTL23") ||
				 model.equals("HTC6525LVW") || model.equals("HTC One_M8") ||
				 model.equals("HTC One_M8 dual sim") || model.equals("HTC One_M8 Eye") ||
				 model.equals("HTC_0PCV2") || model.equals("HTC_0P6B"))	width = 111.0f;
		else if (model.equals("SM-A500S") || model.equals("SM-A500L") ||
				 model.equals("SM-A500F") || model.equals("SM-A500FU") ||
				 model.equals("SM-A500G") || model.equals("SM-A500H") ||
				 model.equals("SM-A500M") || model.equals("SM-A500W") ||
				 model.equals("SM-A500Y") || model.equals("SM-A5000"))		{ width = 110.1f; pitch90 = 90.0f; }
		else if (model.equals("SM-E500F") || model.equals("SM-E500H") ||
				 model.equals("SM-E500M") || model.equals("SAMSUNG-SM-J320A") ||
				 model.equals("SM-J210F") || model.equals("SM-J3119S") ||
				 model.equals("SM-J3110") || model.equals("SM-J320F") ||
				 model.equals("SM-J320FN") || model.equals("SM-J320G") ||
				 model.equals("SM-J320H") || model.equals("SM-J320M") ||
				 model.equals("SM-J320P") || model.equals("SM-J320V") ||
				 model.equals("SM-J320W8") || model.equals("SAMSUNG-SM-J327A") ||
				 model.equals("SM-J327P") || model.equals("SM-J327T") ||
				 model.equals("SM-J327T1") || model.equals("SM-J327V") ||
				 model.equals("SM-J327VPP") || model.equals("SM-J327W") ||
				 model.equals("SAMSUNG-SM-J321AZ") || model.equals("SM-G390F") ||
				 model.equals("SM-S337TL") || model.equals("SM-S367VL") ||
				 model.equals("SM-J330G") || model.equals("SM-J330F") ||
				 model.equals("SM-J330FN") || model.equals("SM-J337T") ||
				 model.equals("SM-S327VL"))									{ width = 110.7f; pitch90 = 90.0f; }
		else if (model.equals("SM-J500N0") || model.equals("SM-J500F") ||
				 model.equals("SM-J500FN") || model.equals("SM-J500G") ||
				 model.equals("SM-J500H") || model.equals("SM-J500M") ||
				 model.equals("SM-J5008") || model.equals("SM-E5000") ||
				 model.equals("SM-G550FY") || model.equals("SM-G550T1") ||
				 model.equals("SM-G550T2") || model.equals("SM-G5510") ||
				 model.equals("SM-G5528") || model.equals("SM-G5520") ||
				 model.equals("SM-G570F") || model.equals("SM-G570M"))		{ width = 110.1f; pitch90 = 90.0f; }
		else if (model.equals("LG-F470S") || model.equals("LG-F470K") ||
				 model.equals("LG-F470L") || model.equals("LG-D722") ||
				 model.equals("LG-D722AR") || model.equals("LG-D723") ||
				 model.equals("LG-H500") || model.equals("LG-H502") ||
				 model.equals("LG-H520") || model.equals("LG-H522") ||
				 model.equals("LG-H525n") || model.equals("LG-F570S") ||
				 model.equals("LGLS751") || model.equals("LG-F620S") ||
				 model.equals("LG-H650") || model.equals("LG-K200") ||
				 model.equals("LG-K350") || model.equals("LG-F740L") ||
				 model.equals("LG-K500") || model.equals("LG-K373") ||
				 model.equals("LGUS215") || model.equals("LG-M200") ||
				 model.equals("LG-M210") || model.equals("LGMS210") ||
				 model.equals("LM-X210(G)"))   								{ width = 102.6f; pitch90 = 92.5f; }
		else if (model.equals("XT1063") || model.equals("XT1064") ||
				 model.equals("XT1068") || model.equals("XT1069") ||
				 model.equals("XT1072") || model.equals("XT1078") ||
				 model.equals("XT1079") || model.equals("MotoG3") ||
				 model.equals("MotoG3-TE") || model.equals("Moto G Play") ||
				 model.equals("XT1700") || model.equals("XT1706") ||
				 model.equals("Moto E (4)"))								{ width = 103.2f; pitch90 = 92.0f; }
		else if (model.equals("E2363") || model.equals("E2303") ||
				 model.equals("E2306") || model.equals("E2333") ||
				 model.equals("E2104") || model.equals("E2115") ||
				 model.equals("C2304") || model.equals("C2305"))			{ width = 103.1f; pitch90 = 91.0f; }
		else if (model.equals("Redmi 3S") ||
				 model.equals("Redmi 3"))									width = 110.5f;
		else if (model.equals("ALE-L21") ||
				 model.equals("ALE-L23"))									{ width = 103.1f; pitch90 = 90.5f; }
		else if (model.equals("PadFone Infinity") || model.equals("ASUS PadFone X") ||
				 model.equals("305SH") || model.equals("306SH") ||
				 model.equals("SH-04G") || model.equals("F-01H") ||
				 model.equals("F-03H") || model.equals("F-04K") ||
				 model.equals("F-05J") || model.equals("XT1080") ||
				 model.equals("Aquaris U Plus") || model.equals("N9515") ||
				 model.equals("Lenovo P780") || model.equals("Lenovo P780_ROW"))
																			width = 103.1f;
		else if (model.equals("SM-S920L") || model.equals("SM-G530BT") ||
				 model.equals("SM-G530F") || model.equals("SM-G530W") ||
				 model.equals("SAMSUNG-SM-G530A") || model.equals("SAMSUNG-SM-G530AZ") ||
				 model.equals("SM-G530FZ") || model.equals("SM-G530H") ||
				 model.equals("SM-G530M") || model.equals("SM-G530MU") ||
				 model.equals("SM-G530R4") || model.equals("SM-G530R7") ||
				 model.equals("SM-G530T") || model.equals("SM-G530T1") ||
				 model.equals("SM-G530Y") || model.equals("SM-G5306W") ||
				 model.equals("SM-G5308W") || model.equals("SM-G531BT") ||
				 model.equals("SM-G531F") || model.equals("SM-G531H") ||
				 model.equals("SM-G531M") || model.equals("SM-J250F") ||
				 model.equals("SM-J250G") || model.equals("SM-J260M") ||
				 model.equals("SM-G532F") || model.equals("SM-G532G") ||
				 model.equals("SM-G532M") || model.equals("SM-G532MT"))	width = 110.1f;
		else if (model.equals("SM-A260F") ||
				 model.equals("SM-A260G"))									width = 103.1f;
		else if (model.equals("HTC D516w") ||
				 model.equals("HTC Desire 516 dual sim") ||
				 model.equals("HTC Desire 700 dual sim") ||
				 model.equals("C6740"))										width = 110.1f;
		else if (model.equals("SHV-E270S") || model.equals("SHV-E270K") ||
				 model.equals("SHV-E270L") || model.equals("SHV-E275S") ||
				 model.equals("SHV-E275K") || model.equals("GT-I9080L") ||
				 model.equals("GT-I9082") || model.equals("GT-I9082L") ||
				 model.equals("GT-I9082i") || model.equals("GT-I9118") ||
				 model.equals("GT-I9060") || model.equals("GT-I9060C") ||
				 model.equals("GT-I9060I") || model.equals("GT-I9060L") ||
				 model.equals("GT-I9060M") || model.equals("GT-I9063T") ||
				 model.equals("SCH-I879"))									{ width = 109.4f; pitch90 = 87.5f; }
		else if (model.equals("LG-D331") || model.equals("LG-D335") ||
				 model.equals("LG-D337") || model.equals("LG-X165g") ||
				 model.equals("LG-X170g") || model.equals("LGMS330") ||
				 model.equals("LG-X220") || model.equals("LG-K330") ||
				 model.equals("LG-X230") || model.equals("LG-M150") ||
				 model.equals("LG-M153") || model.equals("LGL58VL") ||
				 model.equals("LG-D380") || model.equals("LG-D385") ||
				 model.equals("LG-D373") || model.equals("LG-D370"))		width = 109.2f;
		else if (model.equals("Nokia_XL"))                          		width = 108.0f;
		else if (model.equals("SBM203SH") || model.equals("SH-02E") ||
				 model.equals("SHL22"))										{ width = 101.3f; pitch90 = 93.0f; }
		else if (model.equals("SHL23") || model.equals("SH-06E") ||
				 model.equals("SHV41"))										{ width = 99.5f; pitch90 = 93.0f; }
		else if (model.equals("SHW-M440S") || model.equals("SC-06D") ||
				 model.equals("GT-I9300") || model.equals("GT-I9300T") ||
				 model.equals("GT-I9300I") || model.equals("SCH-I535") ||
				 model.equals("SAMSUNG-SGH-I747") || model.equals("SGH-I747M") ||
				 model.equals("SGH-T999") || model.equals("SGH-T999L") ||
				 model.equals("SGH-T999N") || model.equals("SGH-T999V") ||
				 model.equals("SPH-L710") || model.equals("SPH-L710T") ||
				 model.equals("SCH-R530") || model.equals("SCH-R530C") ||
				 model.equals("SCH-R530M") || model.equals("SCH-R530U") ||
				 model.equals("SCH-R530X") || model.equals("SCH-S968C") ||
				 model.equals("SCH-L710") || model.equals("SC-03E") ||
				 model.equals("GT-I9301I") || model.equals("GT-I9301Q"))	{ width = 106.2f; pitch90 = 91.0f; }
		else if (model.equals("SHV-E210S") || model.equals("SHV-E210K") ||
				 model.equals("SHV-E210L") || model.equals("GT-I9305") ||
				 model.equals("GT-I9305T") || model.equals("SCL21") ||
				 model.equals("SM-C111") || model.equals("SM-C115"))		{ width = 106.2f; pitch90 = 90.0f; }
		else if (model.equals("D2303") || model.equals("D2305") ||
				 model.equals("D2306") || model.equals("D2302") ||
				 model.equals("D2403") || model.equals("D2406"))			{ width = 98.7f; pitch90 = 91.0f; }
		else if (model.equals("HTC One") || model.equals("One") ||
				 model.equals("HTCONE") || model.equals("HTC One 801e") ||
				 model.equals("HTC_PN071") || model.equals("HTC6500LVW") ||
				 model.equals("HTC One dual sim")) {
			// This whole group ends with width 103.0 and pitch90 89.0. The inner test alters
			// nothing.
			width = 103.0f;
			// A later group yields the same pair, 103.0 and 89.0, for most of its models, while
			// another later group pairs the same 103.0 width with 93.0, so only pitch90 separates
			// those two. Neither getter gives any way to tell the seven strings of this group
			// apart.
			pitch90 = 89.0f;
			// Four of the seven strings are tested here and three are not, but the body is empty,
			// so both subsets leave with the same values. A change made inside would apply to
			// those four alone, after the group assignments.
			if (model.equals("HTC One") || model.equals("One") ||
				model.equals("HTCONE") || model.equals("HTC One 801e")) { }	// no further adjustment
		}
		else if (model.equals("P-03E"))										{ width = 103.6f; pitch90 = 92.5f; }
		else if (model.equals("SH-02H") || model.equals("SHV33") ||
				 model.equals("SHV38"))										width = 96.0f;
		else if (model.equals("SM-G850S") || model.equals("SM-G850K") ||
				 model.equals("SM-G850F") || model.equals("SM-G850FQ") ||
				 model.equals("SM-G850M") || model.equals("SM-G850W") ||
				 model.equals("SM-G850Y") || model.equals("SAMSUNG-SM-G850A") ||
				 model.equals("SM-A310N0") || model.equals("SM-A310F") ||
				 model.equals("SM-A320FL") || model.equals("SC-04J"))		{ width = 105.0f; pitch90 = 91.0f; }
		else if (model.equals("LG-F180S") || model.equals("LG-F180K") ||
				 model.equals("LG-F180L") || model.equals("L-01E") ||
				 model.equals("LGL21") || model.equals("LG-E970") ||
				 model.equals("LG-E973") || model.equals("LG-E975") ||
				 model.equals("LG-E976") || model.equals("LG-E977") ||
				 model.equals("LG-E987") || model.equals("LG-LS970"))		{ width = 101.8f; pitch90 = 89.0f; }
		else if (model.equals("Nexus 4"))   								{ width = 95.0f; pitch90 = 87.5f; }
		else if (model.equals("LG-F160S") || model.equals("LG-F160K") ||
				 model.equals("LG-F160LV") || model.equals("VS930 4G") ||
				 model.equals("LG-F260S") || model.equals("LG-P880") ||
				 model.equals("LG-LG870") || model.equals("LG-AS780") ||
				 model.equals("LG-D605"))									{ width = 103.6f; pitch90 = 88.5f; }
		else if (model.equals("LG-F540S") || model.equals("LG-F540L") ||
				 model.equals("LG-H422") || model.equals("LG-H440") ||
				 model.equals("LG-H440AR") || model.equals("LG-H440n") ||
				 model.equals("LG-H443"))   								{ width = 96.0f; pitch90 = 89.0f; }
		else if (model.equals("HTC One X") || model.equals("HTC One XL") ||
				 model.equals("HTC One X+") || model.equals("EVO") ||
				 model.equals("HTC331ZLVW") || model.equals("HTC331ZLVWPP")) {
			// The HTC331ZLVW variants keep pitch90 89.0 but their width is narrowed to 97.0.
			width = 103.0f;
			// 89.0 is set for every model of the group before the narrowing test, and that test
			// touches only width, so all six strings share this pitch90 whatever width they end
			// with.
			pitch90 = 89.0f;
			// Two strings are narrowed from 103.0 to 97.0 by exact match. The other four keep
			// 103.0, which matches the earlier seven-string group. Both widths are below 160, and
			// none of these strings is named in the isLargeScreen lists, so that method returns
			// false for all six either way.
			if (model.equals("HTC331ZLVW") || model.equals("HTC331ZLVWPP")) width = 97.0f;
		}
		else if (model.equals("XT925") || model.equals("DROID RAZR HD") ||
				 model.equals("RAZR HD") || model.equals("XT1049") ||
				 model.equals("XT1052") || model.equals("XT1053") ||
				 model.equals("XT1055") || model.equals("XT1056") ||
				 model.equals("XT1058") || model.equals("XT1060"))			{ width = 95.0f; pitch90 = 88.0f; }
		else if (model.equals("SD4930UR"))									{ width = 103.3f; pitch90 = 88.0f; }
		else if (model.equals("SBM106SH") || model.equals("SH-09D") ||
				 model.equals("SHL21"))										{ width = 95.8f; pitch90 = 93.0f; }
		else if (model.equals("SM-J200F"))									width = 101.8f;
		else if (model.equals("LG-P760") || model.equals("LG-P765") ||
				 model.equals("LG-P768") || model.equals("LG-P778") ||
				 model.equals("LG-D700") || model.equals("LG-D405") ||
				 model.equals("LG-D410") || model.equals("LG-D415") ||
				 model.equals("LGLS740") || model.equals("VS876") ||
				 model.equals("LG-D610AR") || model.equals("LG-D618") ||
				 model.equals("LG-D620") || model.equals("LG-D625"))		{ width = 101.8f; pitch90 = 89.0f; }
        else if (model.equals("E2003") || model.equals("E2006") ||
                 model.equals("HTC Desire 526GPLUS dual sim") ||
				 model.equals("HTC Desire 510") ||
				 model.equals("0PCV1"))   									width = 96.0f;
		else if (model.equals("SHV-E120S") || model.equals("SHV-E120K") ||
				 model.equals("SHV-E120L") || model.equals("SGH-I757M") ||
				 model.equals("ISW11SC") || model.equals("SHV-E220S") ||
				 model.equals("GT-I9260") || model.equals("GT-i9268"))		{ width = 103.0f; pitch90 = 93.0f; }
		else if (model.equals("Galaxy Nexus"))								{ width = 96.5f; pitch90 = 89.0f; }
		else if (model.equals("SHV-E500S") || model.equals("GT-I8550E") ||
				 model.equals("GT-I8550L") || model.equals("SCH-I869") ||
			     model.equals("GT-I8552") || model.equals("GT-I8552B") ||
				 model.equals("GT-I8558") || model.equals("SHW-M570S") ||
		         model.equals("GT-I8580"))									width = 101.4f;
		else if (model.equals("XT1254"))									width = 102.0f;
		else if (model.equals("D5803") || model.equals("D5833") ||
				 model.equals("SO-02G") || model.equals("E5803") ||
				 model.equals("E5823") || model.equals("SO-02H") ||
				 model.equals("SO-02J"))									{ width = 94.6f; pitch90 = 91.0f; }
		else if (model.equals("SH-02F") || model.equals("SBM303SH") ||
				 model.equals("SHL24") || model.equals("SHV31"))			{ width = 93.7f; pitch90 = 93.0f; }
		else if (model.equals("SM-G800F") || model.equals("SAMSUNG-SM-G800A") ||
				 model.equals("SM-G800H") || model.equals("SM-G800HQ") ||
				 model.equals("SM-G800M") || model.equals("SM-G800Y"))		{ width = 98.5f; pitch90 = 90.5f; }
		else if (model.equals("XT1003") || model.equals("XT1008") ||
				 model.equals("XT1028") || model.equals("XT1031") ||
				 model.equals("XT1032") || model.equals("XT1033") ||
				 model.equals("XT1034") || model.equals("XT1039") ||
				 model.equals("XT1040") || model.equals("XT1042") ||
				 model.equals("XT1045") || model.equals("XT1526"))			{ width = 92.4f; pitch90 = 88.0f; }
		else if (model.equals("KYY24") || model.equals("F-04J"))			width = 98.5f;
		else if (model.equals("SM-G3812") || model.equals("SM-G3812B") ||
				 model.equals("SM-G3815") || model.equals("SM-G386T") ||
				 model.equals("SM-G386W") || model.equals("SM-G386T1") ||
				 model.equals("SM-G386F") || model.equals("SM-A300F") ||
				 model.equals("SM-A300FU") || model.equals("SM-A300M"))		width = 98.5f;
		else if (model.equals("LG-P769") || model.equals("LGMS769") ||
				 model.equals("LG-D500") || model.equals("LGMS500") ||
				 model.equals("LG-D505") || model.equals("LG-MS870"))		{ width = 98.5f; pitch90 = 92.5f; }
		else if (model.equals("XT1506") || model.equals("XT1527") ||
				 model.equals("XT1528") || model.equals("MotoE2") ||
				 model.equals("MotoE2(4G-LTE)"))							{ width = 92.3f; pitch90 = 88.0f; }
		else if (model.equals("HTC PH39100") || model.equals("HTC Desire") ||
				 model.equals("HTC Desire 600 dual sim") ||
				 model.equals("HTC Desire 600c dual sim") ||
				 model.equals("HTC Desire 601 dual sim") ||
				 model.equals("HTC Desire 601") || model.equals("HTC Desire 610") ||
				 model.equals("HTC One mini 2"))							{ width = 98.5f; pitch90 = 88.5f; }
		else if (model.equals("LGMS345") || model.equals("LG-H320") ||
				 model.equals("LG-H324") || model.equals("LG-H326") ||
				 model.equals("LG-H340n") || model.equals("LG-H342") ||
				 model.equals("LG-H343") || model.equals("LG-H345") ||
				 model.equals("LGLS665") || model.equals("LGL44VL") ||
				 model.equals("VS425PP") || model.equals("LGLS450") ||
				 model.equals("LG-K120") || model.equals("LG-K130") ||
				 model.equals("Lenovo A760") || model.equals("HTC Desire 310") ||
				 model.equals("HTC Desire 310 dual sim") ||
				 model.equals("HTC Desire 320") || model.equals("Android One"))
																			width = 98.4f;
		else if (model.equals("D2202") || model.equals("D2203") ||
				 model.equals("D2212") || model.equals("D2243"))			{ width = 98.4f; pitch90 = 91.0f; }
		else if (model.equals("SAMSUNG-SGH-I997") || model.equals("SAMSUNG-SGH-I997R") ||
				 model.equals("SGH-I997") || model.equals("SCH-R760") ||
				 model.equals("SCH-R760X") || model.equals("SGH-T989") ||
				 model.equals("SAMSUNG-SGH-T989") || model.equals("SGH-T989D") ||
				 model.equals("SHV-E110S") || model.equals("SAMSUNG-SGH-I727") ||
				 model.equals("SGH-I727R") || model.equals("SAMSUNG-SGH-I437") ||
				 model.equals("SAMSUNG-SGH-I437P") || model.equals("SAMSUNG-SGH-I437Z") ||
				 model.equals("SC-03D") || model.equals("GT-I9210") ||
				 model.equals("GT-I9210T"))									{ width = 98.3f; pitch90 = 91.0f; }
		else if (model.equals("SM-G355H") || model.equals("SM-G355HN") ||
				 model.equals("SM-G355M") || model.equals("SM-G360BT") ||
				 model.equals("SM-G360F") || model.equals("SM-G360G") ||
				 model.equals("SM-G360GY") || model.equals("SM-G360H") ||
				 model.equals("SM-G360HU") || model.equals("SM-G360M") ||
				 model.equals("SM-G360P") || model.equals("SM-G360T1") ||
				 model.equals("SM-G360V") || model.equals("SM-G361F") ||
				 model.equals("SM-G361H") || model.equals("SM-G361HU") ||
				 model.equals("SM-G388F") || model.equals("SM-G389F") ||
				 model.equals("SM-S820L") || model.equals("SC-01H") ||
				 model.equals("GT-I8730") || model.equals("GT-I8730T") ||
				 model.equals("SAMSUNG-SM-J120AZ") || model.equals("SM-J120F") ||
				 model.equals("SM-J120FN") || model.equals("SM-J120G") ||
				 model.equals("SM-J120H") || model.equals("SM-J120M") ||
				 model.equals("SM-S120W") || model.equals("SM-S120VL"))		width = 98.3f;
		else if (model.equals("LGLS620") || model.equals("LGL41C") ||
				 model.equals("LG-VS450PP") || model.equals("LG-F370K") ||
				 model.equals("LG-D315") || model.equals("LGMS323") ||
				 model.equals("LG-D320") || model.equals("LG-D321") ||
				 model.equals("LG-D325") || model.equals("LG-D329") ||
				 model.equals("LG-D340f8"))									{ width = 98.5f; pitch90 = 90.0f; }
		else if (model.equals("LG-D290") || model.equals("LG-D295") ||
				 model.equals("LGLS660") || model.equals("LGLS676") ||
				 model.equals("LGMS395") || model.equals("LG-D390n"))		{ width = 92.0f; pitch90 = 90.0f; }
		else if (model.equals("SO-03D") || model.equals("IS12S") ||
				 model.equals("LT25i") || model.equals("SO-01E") ||
				 model.equals("SOL21") || model.equals("SO-02F") ||
				 model.equals("D5503") || model.equals("SO-04F"))			{ width = 95.0f; pitch90 = 91.0f; }
		else if (model.equals("D5788"))										width = 89.0f;
		else if (model.equals("SHV-E370K") || model.equals("GT-I9190") ||
				 model.equals("GT-I9192") || model.equals("GT-I9192I") ||
				 model.equals("GT-I9195") || model.equals("GT-I9195I") ||
				 model.equals("GT-I9195L") || model.equals("GT-I9195T") ||
				 model.equals("SGH-I257M") || model.equals("SCH-I435") ||
				 model.equals("SPH-L520") || model.equals("SAMSUNG-SGH-I257") ||
				 model.equals("GT-I9197") || model.equals("SHV-E170S") ||
				 model.equals("SHV-E170K") || model.equals("SHV-E170L") ||
				 model.equals("SM-A300H")) {
			// The width is set first so that the inner branch can override it for the SHV-E170
			// models. Every other model in this group gets pitch90 90.5, set by the else.
			width = 94.5f;
			// A model of the outer list that is not one of these three skips this block and takes
			// the else. It ends with the 94.5 width from the line above and pitch90 90.5. One of
			// the three passes through 94.5 first and then leaves with 95.0 and 85.0. Both paths
			// assign pitch90, so no model of this group keeps the 89.5 default.
			if (model.equals("SHV-E170S") || model.equals("SHV-E170K") ||
				model.equals("SHV-E170L")) {
				// The SHV-E170S/K/L models get width 95.0 and pitch90 85.0. 85.0 is the smallest
				// pitch90 in the table.
				width = 95.0f;
				// The 5.5 gap between this 85.0 and the 90.5 the rest of the group gets is the
				// widest pitch90 split inside any one group of the chain. The widths of the two
				// subsets differ by only 0.5.
				pitch90 = 85.0f;
			}
			else pitch90 = 90.5f;
		}
		else if (model.equals("SM-C101") || model.equals("SM-C105") ||
				 model.equals("SM-C105K") || model.equals("SM-C105S") ||
				 model.equals("SAMSUNG-SM-C105A"))							{ width = 94.7f; pitch90 = 91.0f; }
		else if (model.equals("XT1030") || model.equals("DROID X2") ||
				 model.equals("DROID BIONIC") || model.equals("MB855") ||
				 model.equals("ISW11M") || model.equals("Motorola Electrify") ||
				 model.equals("MB865") || model.equals("Milestone X2") ||
				 model.equals("DROID RAZR") || model.equals("Droid Razr") ||
				 model.equals("XT910") || model.equals("XT910S") ||
				 model.equals("XT910K") || model.equals("XT885") ||
				 model.equals("XT890") || model.equals("XT897") ||
				 model.equals("XT901") || model.equals("XT907") ||
				 model.equals("XT917") || model.equals("XT626"))			{ width = 95.0f; pitch90 = 92.0f; }
		else if (model.equals("XT1019") || model.equals("XT1021") ||
				 model.equals("XT1022") || model.equals("XT1023") ||
				 model.equals("XT1025") || model.equals("Moto E") ||
				 model.equals("XT881"))										{ width = 89.0f; pitch90 = 92.0f; }
		else if (model.equals("C2104") ||
				 model.equals("C2105"))     								width = 91.0f;
		else if (model.equals("SHW-M250S") || model.equals("SHW-M250K") ||
				 model.equals("SHW-M250L") || model.equals("SC-02C") ||
				 model.equals("GT-I9100") || model.equals("GT-I9100M") ||
				 model.equals("GT-I9100T") || model.equals("GT-I9100G") ||
				 model.equals("GT-I9100P") || model.equals("GT-I9103") ||
				 model.equals("GT-I9108")) {
			// SHW-M250S alone gets pitch90 87.0. The rest of this group keeps 89.5.
			width = 93.2f;
			// 89.5 here equals the field's starting value, so most models in this group read the
			// same pitch90 as a branch that sets width alone. It is placed before the one-model
			// test so that the override on the next line is the last write for that model.
			pitch90 = 89.5f;
			// This is an exact match on one string, which ends at 93.2 and 87.0, 2.5 below the
			// rest. The two sibling strings that differ only in their final letter keep 89.5. The
			// override leaves width alone, so all eleven models share 93.2. The next group also
			// stores 93.2 and keeps 89.5, so it reads the same as most of this one.
			if (model.equals("SHW-M250S")) pitch90 = 87.0f;
		}
		else if (model.equals("GT-I9105") || model.equals("GT-I9105P") ||
				 model.equals("SM-G350") || model.equals("SM-G350E") ||
				 model.equals("SM-G350L") || model.equals("SM-G350M") ||
				 model.equals("SM-G3502L") || model.equals("SM-G3502T") ||
				 model.equals("SM-G357FZ") || model.equals("SM-G357M") ||
				 model.equals("GT-I8260") || model.equals("GT-I8260L") ||
				 model.equals("GT-I8262") || model.equals("GT-I8262B") ||
				 model.equals("GT-I8262D") || model.equals("GT-I8268") ||
				 model.equals("SM-J100H") || model.equals("SM-J100M") ||
				 model.equals("SM-J100ML") || model.equals("SM-J100MU") ||
				 model.equals("SM-J100VPP") || model.equals("SM-J110F") ||
				 model.equals("SM-J110G") || model.equals("SM-J110H") ||
				 model.equals("SM-J110M") || model.equals("SM-J111F") ||
				 model.equals("SM-J111M"))									width = 93.2f;
		else if (model.equals("LG-P700") || model.equals("LG-P705") ||
				 model.equals("LG-P705f") || model.equals("LG-P705g") ||
				 model.equals("LG-P708g") || model.equals("LG-AS730") ||
				 model.equals("LG-P710") || model.equals("LG-P712") ||
				 model.equals("LG-P713") || model.equals("LG-P713GO") ||
				 model.equals("LG-P714") || model.equals("LG-P715") ||
				 model.equals("LG-P716") || model.equals("LGL86C") ||
				 model.equals("LG-X135") || model.equals("LG-X145") ||
				 model.equals("LG-X147") || model.equals("LG-D280") ||
				 model.equals("LG-D285") || model.equals("LG-LG730"))		{ width = 93.6f; pitch90 = 90.0f; }
		else if (model.equals("HTC One SV") || model.equals("HTC One sv") ||
				 model.equals("HTC One SV BLK") || model.equals("C525c") ||
				 model.equals("HTC Desire 300") || model.equals("HTC Desire 400 dual sim") ||
				 model.equals("HTC T528w") || model.equals("HTC_Desire_500") ||
				 model.equals("HTC Desire 500") || model.equals("HTC Desire 500 dual sim"))
																			{ width = 93.8f; pitch90 = 94.0f; }
		else if (model.equals("C1904") || model.equals("C1905") ||
				 model.equals("C2004") || model.equals("C2005"))  			{ width = 89.2f; pitch90 = 91.5f; }
		else if (model.equals("SBM205SH") ||
				 model.equals("WX04SH"))									{ width = 88.8f; pitch90 = 91.5f; }
		else if (model.equals("GT-I8190") || model.equals("GT-I8190N") ||
				 model.equals("GT-I8190L") || model.equals("GT-I8190T") ||
				 model.equals("SM-G730W8") || model.equals("SM-G730V") ||
				 model.equals("SAMSUNG-SM-G730A") || model.equals("GT-I8200") ||
				 model.equals("GT-I8200Q") || model.equals("GT-I8200L") ||
				 model.equals("GT-I8200N") || model.equals("SM-G316HU") ||
				 model.equals("SM-G316M") || model.equals("SM-G316ML") ||
				 model.equals("SM-G316U"))									{ width = 86.4f; pitch90 = 91.0f; }
		else if (model.equals("GT-S7562") || model.equals("GT-S7562d") ||
				 model.equals("GT-S7562L") || model.equals("GT-S7582") ||
				 model.equals("GT-S7582L") || model.equals("GT-S7710") ||
				 model.equals("GT-S7710L") || model.equals("SAMSUNG-SGH-I547") ||
				 model.equals("SGH-I547C") || model.equals("SGH-T599") ||
				 model.equals("SPH-M840") || model.equals("SCH-I200") ||
				 model.equals("SCH-I415") || model.equals("SCH-R830") ||
				 model.equals("SCH-R830C") || model.equals("SPH-M950") ||
				 model.equals("SPH-L300") || model.equals("SGH-T699") ||
				 model.equals("SGH-T399") || model.equals("SGH-T399N") ||
				 model.equals("SCH-I759") || model.equals("GT-S7273T")) {
			// 86.4 is the width of four consecutive branches. The group just above and the group
			// just below also set 86.4 with 91.0, and the group after that sets 86.4 alone and so
			// keeps 89.5.
			width = 86.4f;
			// 91.0, 1.5 above the default, is the pitch90 the three adjacent 86.4 groups share, so
			// a model moved among them keeps both values. Only a move into the width-only group
			// that follows them would drop its pitch90 to 89.5.
			pitch90 = 91.0f;
			// Three strings enter this test after both assignments, and its body is empty, so they
			// leave unchanged and all twenty-two strings of the group end at 86.4 and 91.0.
			// Anything put inside would apply to those three alone.
			if (model.equals("GT-S7562") || model.equals("GT-S7562d") ||
				model.equals("GT-S7562L")) { }								// no further adjustment
		}
		else if (model.equals("GT-S7560") || model.equals("GT-S7560M") ||
				 model.equals("SM-G313F") || model.equals("SM-G313H") ||
				 model.equals("SM-G313HZ") || model.equals("SM-G313HN") ||
				 model.equals("SM-G313HU") || model.equals("SM-G313M") ||
				 model.equals("SM-G313ML") || model.equals("SM-G313MU") ||
				 model.equals("GT-S7270") || model.equals("GT-S7270L") ||
				 model.equals("GT-S7272") || model.equals("GT-S7275B") ||
				 model.equals("GT-S7275R") || model.equals("GT-S7275T") ||
				 model.equals("GT-S7275Y") || model.equals("SM-G318H") ||
				 model.equals("SM-G318HZ") || model.equals("SM-G318ML") ||
				 model.equals("SM-S765C") || model.equals("GT-S7262") ||
				 model.equals("GT-S7580") || model.equals("GT-S7580E") ||
				 model.equals("GT-S7580L") || model.equals("GT-S7583T") ||
				 model.equals("GT-S7568") || model.equals("GT-S7390") ||
				 model.equals("GT-S7390L") || model.equals("GT-S7390G") ||
				 model.equals("GT-S7392") || model.equals("GT-S7392L")) {
			// This group stores exactly the pair the previous branch stores, so getWidth and
			// getPitch90 return identical numbers for models in either list.
			width = 86.4f;
			// With 91.0 stored here, these models read 1.5 above any model whose branch sets width
			// alone, including the 86.4 width-only group that comes right after.
			pitch90 = 91.0f;
			// Six of the thirty-two strings enter this test after both assignments. Its body is
			// empty, so they keep 86.4 and 91.0 and the whole group leaves with one pair.
			if (model.equals("GT-S7262") || model.equals("GT-S7390") ||
				model.equals("GT-S7390L") || model.equals("GT-S7390G") ||
				model.equals("GT-S7392") || model.equals("GT-S7392L")) { }	// no further adjustment
		}
		else if (model.equals("SM-J105B") || model.equals("SM-J105F") ||
				 model.equals("SM-J105H") || model.equals("SM-J105M") ||
				 model.equals("SM-J106B") || model.equals("SM-J106H"))		width = 86.4f;
		else if (model.equals("L-05D") || model.equals("LG-D213") ||
				 model.equals("LG-E450") || model.equals("LG-E450f") ||
				 model.equals("LG-E450g") || model.equals("LG-E450j") ||
				 model.equals("LG-E455") || model.equals("LG-E455f") ||
				 model.equals("LG-E455g") || model.equals("LG-E460") ||
				 model.equals("LG-D221") || model.equals("LG-D227") ||
				 model.equals("LG-LS840") || model.equals("VS890 4G") ||
				 model.equals("LG-H221") || model.equals("LG-H221AR") ||
				 model.equals("LG-H222") || model.equals("LG-LS720") ||
				 model.equals("LGMS659") || model.equals("LG-P655H") ||
				 model.equals("LG-P659H")) 									{ width = 86.5f; pitch90 = 90.0f; }
		else if (model.equals("D2004") || model.equals("D2005") ||
				 model.equals("D2104") || model.equals("D2105") ||
				 model.equals("D2114") || model.equals("N-01D") ||
				 model.equals("101N") || model.equals("C6522N") ||
				 model.equals("WX04K") || model.equals("ISW11K") ||
				 model.equals("URBANO PROGRESSO") || model.equals("CAL21") ||
				 model.equals("CA-201L"))									width = 86.5f;
		else if (model.equals("LG-E610") || model.equals("LG-E610v") ||
				 model.equals("LG-E612") || model.equals("LG-E612f") ||
				 model.equals("LG-E612g") || model.equals("LG-E615") ||
				 model.equals("LG-E615f") || model.equals("LG-E617G") ||
				 model.equals("LG-E451g") || model.equals("LGL15G") ||
				 model.equals("LG-L40G"))									width = 84.0f;
		else if (model.equals("SM-G160N") || model.equals("SGH-T599N") ||
				 model.equals("SM-G155S"))									width = 82.3f;
		else if (model.equals("LG-E440") || model.equals("LG-E440g") ||
				 model.equals("LG-E445") || model.equals("LG-E465g") ||
				 model.equals("LG-E467f") || model.equals("LG-E470f") ||
				 model.equals("LGL16C"))									width = 80.0f;
		else if (model.equals("SPH-M830") || model.equals("GT-S6810") ||
				 model.equals("GT-S6810B") || model.equals("GT-S6810E") ||
				 model.equals("GT-S6810L") || model.equals("GT-S6810M") ||
				 model.equals("GT-S6810P") || model.equals("GT-S6812") ||
				 model.equals("GT-S6812B") || model.equals("GT-S6812i") ||
				 model.equals("GT-S6818") || model.equals("GT-S6790") ||
				 model.equals("GT-S6790L") || model.equals("GT-S6790N") ||
				 model.equals("GT-S6792L") || model.equals("SCH-S738C") ||
				 model.equals("SCH-R740C") || model.equals("SGH-S730G") ||
				 model.equals("SGH-S730M") || model.equals("SM-G130E") ||
				 model.equals("SM-G130BT") || model.equals("SM-G130BU") ||
				 model.equals("SM-G130H") || model.equals("SM-G130HN") ||
				 model.equals("SM-G130M"))									{ width = 73.5f; pitch90 = 90.0f; }
		else if (model.equals("LG-D160") || model.equals("LG-D175f") ||
				 model.equals("LGL34C") || model.equals("LG-H410"))		width = 73.5f;
		else if (model.equals("LG-F610K") || model.equals("LG-D150") ||
				 model.equals("LG-D157f"))									{ width = 68.0f; pitch90 = 92.0f; }
		else if (model.equals("LG-D400") || model.equals("LG-E400") ||
				 model.equals("LG-E400f") || model.equals("LG-E400g") ||
				 model.equals("LG-E400R") || model.equals("LG-E405") ||
				 model.equals("LG-E405f") || model.equals("LG-E425") ||
				 model.equals("LG-E425f") || model.equals("LG-E425g") ||
				 model.equals("LG-E430") || model.equals("LG-E435") ||
				 model.equals("LG-E435f") || model.equals("LG-D125") ||
				 model.equals("LG-VS410PP") || model.equals("LGL35G") ||
				 model.equals("LG-L38C"))									width = 64.7f;
		else if (model.equals("GT-S5280") || model.equals("GT-S5282") ||
				 model.equals("GT-S5310") || model.equals("GT-S5310B") ||
				 model.equals("GT-S5310C") || model.equals("GT-S5310I") ||
				 model.equals("GT-S5310E") || model.equals("GT-S5310L") ||
				 model.equals("GT-S5312") || model.equals("GT-S5312B") ||
				 model.equals("GT-S5312C"))									{ width = 61.0f; pitch90 = 90.5f; }
		else if (model.equals("LG-E415f") || model.equals("LG-E410") ||
				 model.equals("LG-E410f") || model.equals("LG-E410g") ||
				 model.equals("LG-E410i") || model.equals("LG-E420") ||
				 model.equals("LG-E475f") || model.equals("LG-D100") ||
				 model.equals("LG-D105") || model.equals("LG-D107"))		width = 61.0f;
		else																width = -1.0f;

        // This test runs for every model after the chain, whichever branch matched. Its body is
        // empty, so it leaves width and pitch90 as the chain set them. Three of its five strings
        // also appear in one 86.5 width-only branch and so keep 86.5 and 89.5. The other two match
        // no branch and keep width -1 and pitch90 89.5.
        if (model.equals("TURKCELL T40") ||
           		model.equals("Z10") ||
           		model.equals("N-01D") ||
           		model.equals("ISW11K") ||
           		model.equals("URBANO PROGRESSO")) { }					// no further adjustment
	}

	/**
	 * Returns the width fixed in the constructor. Every branch of the chain stores a positive
	 * number and the fallback stores -1, so the sign shows whether the model was found; the
	 * field's starting value of 0 is never seen once construction completes. isLargeScreen depends
	 * on this split and treats any width above 0 as a real table value. A result of -1 is not a
	 * length; it only marks an unlisted model.
	 */
	public float getWidth() {
		return width;
	}
	
	/**
	 * The answer comes in two stages. The platform's compass feature flag picks which of two fixed
	 * model lists is consulted. That list then either adds models the flag misses or removes
	 * models the flag includes. Nothing is cached, so each call queries the PackageManager again,
	 * but since the model string is fixed the answer can change only if the flag does.
	 */
	public boolean hasCompass() {
		
	    // When the flag is absent, the result is true only for the six strings in this short list
	    // and false for every other model, so these six are treated as having a compass although
	    // the platform reports none. A device without the flag whose model is in the long list
	    // below also gets false here, because that list is never reached.
	    if (! context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_SENSOR_COMPASS))
	    	return (model.equals("KFAPWA") || model.equals("KFTHWA") || model.equals("KFJWA") ||
	    			model.equals("GT-S7562") || model.equals("GT-I8190") ||
	    			 model.equals("GT-I9190"));
	    	
	    // This is reached only when the flag is present, and the negation turns a match into
	    // false. A model in this list is treated as lacking a compass despite the flag, and any
	    // other model returns true. The four cases trace out as follows: flag absent and model in
	    // the short list gives true; flag absent otherwise gives false; flag present and model in
	    // the long list gives false; flag present otherwise gives true. The comparisons are exact,
	    // so strings that differ only by a space or an underscore count as separate entries, each
	    // listed on its own.
	    return ! (model.equals("1201") ||
	    		 model.equals("351D") ||
	    		 model.equals("5025G") ||
	    		 model.equals("A502_Aurum") ||
	    		 model.equals("ALCATEL ONE TOUCH 7040D") ||
	    		 model.equals("ALCATEL ONE TOUCH 7047A") ||
	    		 model.equals("Alfa 4") ||
	    		 model.equals("Alfa L") ||
	    		 model.equals("Andi4.5M Enigma") ||
	    		 model.equals("Andi5U_Platino") ||
	    		 model.equals("Aqua E4") ||
	    		 model.equals("Aqua Q4") ||
	    		 model.equals("AquaSense5.0") ||
	    		 model.equals("ARK Benefit A3") ||
	    		 model.equals("ARK Benefit M2") ||
	    		 model.equals("BLU STUDIO MINI LTE") ||
	    		 model.equals("BQS-5065") ||
	    		 model.equals("Celkon A 85") ||
	    		 model.equals("Cheers-C8") ||
	    		 model.equals("Cloud V") ||
	    		 model.equals("COOLFIVE") ||
	    		 model.equals("DASH X PLUS") ||
	    		 model.equals("Diamond_II") ||
	    		 model.equals("Diamond_X") ||
	    		 model.equals("Elegance_5_5") ||
	    		 model.equals("Elite Power") ||
	    		 model.equals("ERGO A500 Best") ||
	    		 model.equals("Fire_Plus_LTE") ||
	    		 model.equals("GEO 401q+") ||
	    		 model.equals("GFIVE President G6 Plus") ||
	    		 model.equals("Glory 2") ||
	    		 model.equals("Gravity 6") ||
	    		 model.equals("HT16") ||
	    		 model.equals("ILIUM S520") ||
	    		 model.equals("Infinix NOTE 2 LTE") ||
	    		 model.equals("Infinix-X600") ||
	    		 model.equals("IQ456") ||
	    		 model.equals("iris 820") ||
	    		 model.equals("iris702") ||
	    		 model.equals("it1453") ||
	    		 model.equals("itel IT1351E") ||
	    		 model.equals("itel it1452") ||
	    		 model.equals("itel_it1701") ||
	    		 model.equals("Ixion E150") ||
	    		 model.equals("K6000") ||
	    		 model.equals("KENEKSI_Sigma") ||
	    		 model.equals("KENEKSI-Fire 2") ||
	    		 model.equals("LC0808B") ||
	    		 model.equals("LENNY") ||
	    		 model.equals("LENNY2") ||
	    		 model.equals("Lenovo A390") ||
	    		 model.equals("Lenovo A390_ROW") ||
	    		 model.equals("MACHFIVE") ||
	    		 model.equals("mTab 7G") ||
	    		 model.equals("Optima Prime 3G TT7000PG") ||
	    		 model.equals("Orange Rono") ||
	    		 model.equals("Q54+") ||
	    		 model.equals("Q600s") ||
	    		 model.equals("Redmi 5A") ||
	    		 model.equals("SlimTab7_3GR") ||
	    		 model.equals("Spice Xlife-M5+") ||
	    		 model.equals("SpiceMI-520") ||
	    		 model.equals("SUNSET2") ||
	    		 model.equals("TECNO F6") ||
	    		 model.equals("TECNO-J8") ||
	    		 model.equals("TU-7981B") ||
	    		 model.equals("Turbo C5") ||
	    		 model.equals("ultrafone_501") ||
	    		 model.equals("V.45") ||
	    		 model.equals("verykool s4510") ||
	    		 model.equals("Videocon A54") ||
	    		 model.equals("Vodafone 985N") ||
	    		 model.equals("VS415PP") ||
	    		 model.equals("X5max") ||
	    		 model.equals("XT712") ||
	    		 model.equals("Z933") ||
	    		 model.equals("ALCATEL ONE TOUCH 5036X") ||
	    		 model.equals("ALCATEL ONE TOUCH 5037A") ||
	    		 model.equals("ALCATEL ONE TOUCH 7042A") ||
	    		 model.equals("Aqua Power+") ||
	    		 model.equals("Aqua Sx") ||
	    		 model.equals("Aqua Trend") ||
	    		 model.equals("Aqua Xtreme") ||
	    		 model.equals("Aqua Y2") ||
	    		 model.equals("BLU STUDIO 5.0 C") ||
	    		 model.equals("E1C") ||
	    		 model.equals("Elephone P8000") ||
	    		 model.equals("EVERCOSS_A74A") ||
	    		 model.equals("HUAWEI G630-U00") ||
	    		 model.equals("HUAWEI Y536A1") ||
	    		 model.equals("Infinix-X551") ||
	    		 model.equals("iris 810") ||
	    		 model.equals("iris Fuel50") ||
	    		 model.equals("itel it1701") ||
	    		 model.equals("itel_it1502") ||
	    		 model.equals("MID") ||
	    		 model.equals("NYX_NOBA_II") ||
	    		 model.equals("Philips S308") ||
	    		 model.equals("TECNO 7C") ||
	    		 model.equals("TECNO 8H") ||
	    		 model.equals("TECNO DP7C Pro-SGA1") ||
	    		 model.equals("TECNO G9") ||
	    		 model.equals("TECNO S5") ||
	    		 model.equals("TECNO-C8") ||
	    		 model.equals("Valencia2_Y100pro") ||
	    		 model.equals("W400") ||
	    		 model.equals("Z665C") ||
	    		 model.equals("ZTE V795"));
	}

	/**
	 * This returns the per-model pivot angle, or 89.5 when the matched branch set only width. It is
	 * also 89.5 for unknown models.
	 */
	public float getPitch90() {
		// Returns the value fixed in the constructor and does no further work. Across the table,
		// pitch90 lies between 85.0 and 94.0. A result of 89.5 alone cannot show whether the model
		// was found; the sign of getWidth is the test for that.
		return pitch90;
	}
	
	/**
	 * The decision runs in a fixed order. Named models come first, and each list returns at once.
	 * Next comes the width from the constructor. Last, and only for models the width table did not
	 * list, comes the screen size class from the configuration. A model named in a list never
	 * reaches the width or configuration checks, and a model with a positive width never reaches
	 * the configuration check.
	 */
	public boolean isLargeScreen() {
		// This branch and the next return true outright for six strings. For five of them the
		// width rule below would give false, since their table widths (153.5 for four, 86.5 for
		// one) are not above 160; the sixth has width 160.5 and would get true anyway. The lists
		// that follow return false. Every positive width among their strings exceeds 160 (from
		// 162.5 up to 226.0), and two strings have width -1, which would otherwise send them on to
		// the configuration check.
		if (model.equals("GT-P6200") ||
			model.equals("GT-P6210") ||
			model.equals("A100") ||
			model.equals("A101") ||
			model.equals("LIFETAB_S786X"))										return true;
		else if (model.equals("VS890 4G"))										return true;
		else if (model.equals("SM-T590") || model.equals("SM-T595")  || model.equals("SM-T595N") ||
				 model.equals("SM-T510") || model.equals("SM-T510")  || model.equals("SM-T580") || model.equals("SM-T585") ||
				 model.equals("SM-P585") || model.equals("SM-P585N0") ||
					 model.equals("SM-T810") || model.equals("SM-T813") || model.equals("SM-T815") || model.equals("SM-T815N0") || model.equals("SM-T815Y") || model.equals("SM-T819") ||
					 model.equals("SM-T820") || model.equals("SM-T825") )											return false;
		else if (model.equals("SM-T561") || model.equals("SM-T567V") ||
				model.equals("SM-T320") || model.equals("SM-T321") || model.equals("SM-T325") ||
				model.equals("SM-T700") || model.equals("SM-T705") || model.equals("SM-T705M") || model.equals("SC-03G") || model.equals("SM-T705Y") ||
				model.equals("GT-N5100") || model.equals("GT-N5105") || model.equals("GT-N5110") || model.equals("GT-N5120") || model.equals("SHW-M500W") ||
				model.equals("SM-T310") || model.equals("SM-T311") || model.equals("SM-T315") || model.equals("SM-T330") || model.equals("SM-T330NU") || model.equals("SM-T331") ||
				model.equals("SM-T335") || model.equals("SM-T337V") ||
				model.equals("SM-T710") || model.equals("SM-T715") || model.equals("SM-T715N0") || model.equals("SM-T719") ||
				model.equals("SM-T375S") ||
				model.equals("GT-P6800") || model.equals("SC-01E") ||
				model.equals("LG-V930") || model.equals("LG-V500") ||
				model.equals("P01T_1") || model.equals("P01MA") || model.equals("Nexus 9") || model.equals("ASUS_P00I") || model.equals("Lenovo YT3-X90X") || model.equals("Lenovo YT-X703F"))
			return false;
		else if (model.equals("PMT3408_4G"))
			return false;
		else if (model.equals("MediaPad T2 10.0 Pro"))
			return false;
		
		// This is computed only when no named list has returned. Masking screenLayout with
		// SCREENLAYOUT_SIZE_MASK keeps just the size class, and only the extra-large class counts,
		// so the large class gives false. The value is read even for models whose positive width
		// settles the result on the next lines, so those models still query the Resources
		// configuration on each call.
		boolean largeSize = (context.getResources().getConfiguration().screenLayout &
				Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE;

		// Width decides first. A width above 160 gives true, e.g. 162.5. Any other positive width
		// gives false whatever the screen class, e.g. exactly 160.0 or 153.5. Only width -1, which
		// means no table entry, falls through to the screen class, so an unlisted model on an
		// extra-large layout gets true and on any smaller layout gets false.
		if (width > 160f)		return true;
		else if (width > 0)		return false;
		else if (largeSize)		return true;
		else					return false;
	}
}
