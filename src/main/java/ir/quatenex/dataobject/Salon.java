/*
 * Immutable record of one salon: an int id, a name and 23 boolean flags. All of them are final and
 * are set once through the single constructor. Each flag has its own read-only accessor, and there
 * are no setters.
 */
package ir.quatenex.dataobject;

public class Salon {

    /**
     * Because the fields are final, a Salon cannot change after construction; changing any flag
     * requires building a new instance.
     */
    private final int SalonID;
    /**
     * Stored exactly as passed, and the constructor does not reject null.
     */
    private final String SalonName;
    /**
     * The flags are independent of each other: nothing here stops several, all or none of them
     * from being true at once.
     */
    private final boolean Kamyoonet;
    private final boolean Khavar;
    private final boolean NohsadoYazdah;
    private final boolean Tak;
    private final boolean Joft;
    private final boolean Tereily;
    private final boolean FogheSangin;
    private final boolean YakhchalDar;
    private final boolean Compressi;
    private final boolean Vanet;
    private final boolean MotorSikletBar;
    private final boolean KamarShekan;
    private final boolean Jambo;
    private final boolean Buzhi;
    private final boolean SavariKesh;
    private final boolean Kafi;
    private final boolean KafiKeshoee;
    private final boolean BaghalDar;
    private final boolean Tunker;
    private final boolean Bonker;
    private final boolean OtaghDar;
    private final boolean MosaghafFelezi;
    private final boolean MosaghafChadori;

    /**
     * All 23 flags are positional booleans, so swapping two arguments still compiles and silently
     * sets the wrong flags. They are stored in the order listed here: the third argument sets
     * Kamyoonet and the last one sets MosaghafChadori.
     */
    public Salon(int salonID, String salonName, boolean kamyoonet, boolean khavar, boolean nohsadoYazdah, boolean tak, boolean joft, boolean tereily, boolean fogheSangin, boolean yakhchalDar, boolean compressi, boolean vanet, boolean motorSikletBar, boolean kamarShekan, boolean jambo, boolean buzhi, boolean savariKesh, boolean kafi, boolean kafiKeshoee, boolean baghalDar, boolean tunker, boolean bonker, boolean otaghDar, boolean mosaghafFelezi, boolean mosaghafChadori) {
        SalonID = salonID;
        SalonName = salonName;
        Kamyoonet = kamyoonet;
        Khavar = khavar;
        NohsadoYazdah = nohsadoYazdah;
        Tak = tak;
        Joft = joft;
        Tereily = tereily;
        FogheSangin = fogheSangin;
        YakhchalDar = yakhchalDar;
        Compressi = compressi;
        Vanet = vanet;
        MotorSikletBar = motorSikletBar;
        KamarShekan = kamarShekan;
        Jambo = jambo;
        Buzhi = buzhi;
        SavariKesh = savariKesh;
        Kafi = kafi;
        KafiKeshoee = kafiKeshoee;
        BaghalDar = baghalDar;
        Tunker = tunker;
        Bonker = bonker;
        OtaghDar = otaghDar;
        MosaghafFelezi = mosaghafFelezi;
        MosaghafChadori = mosaghafChadori;
    }

    public int getSalonID() {
        return SalonID;
    }

    public String getSalonName() {
        return SalonName;
    }

    /**
     * The accessors run alphabetically by flag, not in constructor order, so match them by name
     * when adding or removing a flag.
     */
    public boolean isBaghalDar() {
        return BaghalDar;
    }

    public boolean isBonker() {
        return Bonker;
    }

    public boolean isBuzhi() {
        return Buzhi;
    }

    public boolean isCompressi() {
        return Compressi;
    }

    public boolean isFogheSangin() {
        return FogheSangin;
    }

    public boolean isJambo() {
        return Jambo;
    }

    public boolean isJoft() {
        return Joft;
    }

    public boolean isKafi() {
        return Kafi;
    }

    public boolean isKafiKeshoee() {
        return KafiKeshoee;
    }

    public boolean isKamarShekan() {
        return KamarShekan;
    }

    public boolean isKamyoonet() {
        return Kamyoonet;
    }

    public boolean isKhavar() {
        return Khavar;
    }

    public boolean isMosaghafChadori() {
        return MosaghafChadori;
    }

    public boolean isMosaghafFelezi() {
        return MosaghafFelezi;
    }

    public boolean isMotorSikletBar() {
        return MotorSikletBar;
    }

    public boolean isNohsadoYazdah() {
        return NohsadoYazdah;
    }

    public boolean isOtaghDar() {
        return OtaghDar;
    }

    public boolean isSavariKesh() {
        return SavariKesh;
    }

    public boolean isTak() {
        return Tak;
    }

    public boolean isTereily() {
        return Tereily;
    }

    public boolean isTunker() {
        return Tunker;
    }

    public boolean isVanet() {
        return Vanet;
    }

    public boolean isYakhchalDar() {
        return YakhchalDar;
    }
}
