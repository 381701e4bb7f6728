/*
 * Holds one record of fifty values, nine ints and forty-one Strings, as a mutable object. Getters
 * and setters each read or write one field with no validation. The two constructors build either
 * an all-default instance or a fully populated one. Instances are flattened into an Android
 * Parcel: writeToParcel writes every field in declaration order, and CREATOR.createFromParcel
 * reads them back in that same order into a new instance, so the two lists must stay aligned.
 * toString renders the current field values as JSON through Gson.
 */
package info.lanletec.dbutils.pelvazo.vo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.GsonBuilder;

/**
 * The class defines no equals or hashCode. Two instances with identical field values are therefore
 * unequal under equals and act as different keys in a HashMap, so compare field by field through
 * the getters when value equality matters.
 */
public class Pelvazo implements Parcelable {

    /**
     * _id and the other int fields start at 0 under the empty constructor, while every String
     * field starts at null, so code reading a fresh instance must handle both defaults.
     */
    private int _id;
    private int pelvazo_ccod;
    private int pelvazo_lcod;
    /**
     * The String fields keep whatever text they are given, including null or an empty string.
     * Nothing here parses or trims them, so pelvazo_pric or pelvazo_qtty set to "abc" is stored,
     * parceled and printed unchanged.
     */
    private String pelvazo_valu;
    private String pelvazo_name;
    private String pelvazo_cred;
    private String pelvazo_desc;
    private String pelvazo_brc1;
    private String pelvazo_brc2;
    /**
     * pelvazo_year is an int, unlike the String fields around it, so it is written with writeInt
     * and read with readInt. Changing its type means changing both parcel methods at the same
     * position.
     */
    private int pelvazo_year;
    private String pelvazo_isbn;
    private String pelvazo_make;
    private String pelvazo_brnd;
    private String pelvazo_qtty;
    private String pelvazo_iuse;
    private String pelvazo_pric;
    private String pelvazo_disc;
    private String pelvazo_rcno;
    private String pelvazo_pdat;
    private String pelvazo_pstr;
    private String pelvazo_vatx;
    private String pelvazo_tamt;
    private String pelvazo_gamt;
    private String pelvazo_life;
    private int pelvazo_stac;
    private String pelvazo_stan;
    private String pelvazo_qlty;
    /**
     * The ten fields pelvazo_ext0 through pelvazo_ext9 are parceled as one unbroken run of ten
     * Strings, directly after pelvazo_qlty.
     */
    private String pelvazo_ext0;
    private String pelvazo_ext1;
    private String pelvazo_ext2;
    private String pelvazo_ext3;
    private String pelvazo_ext4;
    private String pelvazo_ext5;
    private String pelvazo_ext6;
    private String pelvazo_ext7;
    private String pelvazo_ext8;
    private String pelvazo_ext9;
    /**
     * pelvazo_ascd is an int placed between pelvazo_ext9 and pelvazo_exta, so in the parcel stream
     * it breaks the String run. A field inserted near here must also be inserted at the matching
     * spot in writeToParcel and createFromParcel.
     */
    private int pelvazo_ascd;
    private String pelvazo_exta;
    private String pelvazo_extb;
    private String pelvazo_extc;
    private String pelvazo_extd;
    private String pelvazo_exte;
    private String pelvazo_extf;
    private String pelvazo_lwst;
    private String pelvazo_sprc;
    private String pelvazo_pprc;
    /**
     * PelvazoPK holds this value together with _id.
     */
    private int pelvazo_cltc;
    /**
     * pelvazo_usrc and pelvazo_vrsn, together with pelvazo_cltc, form the last three ints of the
     * parcel stream.
     */
    private int pelvazo_usrc;
    private int pelvazo_vrsn;

    /**
     * Empty Constructor
     */
    public Pelvazo() {
    }

    /**
     * Constructor with values
     */
    public Pelvazo(int _id, int pelvazo_ccod, int pelvazo_lcod, String pelvazo_valu, String pelvazo_name, String pelvazo_cred, String pelvazo_desc, String pelvazo_brc1, String pelvazo_brc2, int pelvazo_year, String pelvazo_isbn, String pelvazo_make, String pelvazo_brnd, String pelvazo_qtty, String pelvazo_iuse, String pelvazo_pric, String pelvazo_disc, String pelvazo_rcno, String pelvazo_pdat, String pelvazo_pstr, String pelvazo_vatx, String pelvazo_tamt, String pelvazo_gamt, String pelvazo_life, int pelvazo_stac, String pelvazo_stan, String pelvazo_qlty, String pelvazo_ext0, String pelvazo_ext1, String pelvazo_ext2, String pelvazo_ext3, String pelvazo_ext4, String pelvazo_ext5, String pelvazo_ext6, String pelvazo_ext7, String pelvazo_ext8, String pelvazo_ext9, int pelvazo_ascd, String pelvazo_exta, String pelvazo_extb, String pelvazo_extc, String pelvazo_extd, String pelvazo_exte, String pelvazo_extf, String pelvazo_lwst, String pelvazo_sprc, String pelvazo_pprc, int pelvazo_cltc, int pelvazo_usrc, int pelvazo_vrsn) {
        // Copies each argument into the field of the same name with no null or range checks. The
        // fifty parameters are positional and many share a type, so swapping pelvazo_name and
        // pelvazo_cred at a call site still compiles and stores each value in the other's field.
        this._id = _id;
        this.pelvazo_ccod = pelvazo_ccod;
        this.pelvazo_lcod = pelvazo_lcod;
        this.pelvazo_valu = pelvazo_valu;
        this.pelvazo_name = pelvazo_name;
        this.pelvazo_cred = pelvazo_cred;
        this.pelvazo_desc = pelvazo_desc;
        this.pelvazo_brc1 = pelvazo_brc1;
        this.pelvazo_brc2 = pelvazo_brc2;
        this.pelvazo_year = pelvazo_year;
        this.pelvazo_isbn = pelvazo_isbn;
        this.pelvazo_make = pelvazo_make;
        this.pelvazo_brnd = pelvazo_brnd;
        this.pelvazo_qtty = pelvazo_qtty;
        this.pelvazo_iuse = pelvazo_iuse;
        this.pelvazo_pric = pelvazo_pric;
        this.pelvazo_disc = pelvazo_disc;
        this.pelvazo_rcno = pelvazo_rcno;
        this.pelvazo_pdat = pelvazo_pdat;
        this.pelvazo_pstr = pelvazo_pstr;
        this.pelvazo_vatx = pelvazo_vatx;
        this.pelvazo_tamt = pelvazo_tamt;
        this.pelvazo_gamt = pelvazo_gamt;
        this.pelvazo_life = pelvazo_life;
        this.pelvazo_stac = pelvazo_stac;
        this.pelvazo_stan = pelvazo_stan;
        this.pelvazo_qlty = pelvazo_qlty;
        this.pelvazo_ext0 = pelvazo_ext0;
        this.pelvazo_ext1 = pelvazo_ext1;
        this.pelvazo_ext2 = pelvazo_ext2;
        this.pelvazo_ext3 = pelvazo_ext3;
        this.pelvazo_ext4 = pelvazo_ext4;
        this.pelvazo_ext5 = pelvazo_ext5;
        this.pelvazo_ext6 = pelvazo_ext6;
        this.pelvazo_ext7 = pelvazo_ext7;
        this.pelvazo_ext8 = pelvazo_ext8;
        this.pelvazo_ext9 = pelvazo_ext9;
        this.pelvazo_ascd = pelvazo_ascd;
        this.pelvazo_exta = pelvazo_exta;
        this.pelvazo_extb = pelvazo_extb;
        this.pelvazo_extc = pelvazo_extc;
        this.pelvazo_extd = pelvazo_extd;
        this.pelvazo_exte = pelvazo_exte;
        this.pelvazo_extf = pelvazo_extf;
        this.pelvazo_lwst = pelvazo_lwst;
        this.pelvazo_sprc = pelvazo_sprc;
        this.pelvazo_pprc = pelvazo_pprc;
        this.pelvazo_cltc = pelvazo_cltc;
        this.pelvazo_usrc = pelvazo_usrc;
        this.pelvazo_vrsn = pelvazo_vrsn;
    }

    /**
     * Getters return the stored value directly. For String fields that is the same immutable
     * String object, so a caller cannot alter this instance through a returned value.
     */
    public int get_id() {
        return _id;
    }

    /**
     * Setters replace one field and touch nothing else. No other field, listener or parcel is
     * updated, so other holders of this instance see the change only on their next read.
     */
    public void set_id(int _id) {
        this._id = _id;
    }

    public int getPelvazo_ccod() {
        return pelvazo_ccod;
    }

    public void setPelvazo_ccod(int pelvazo_ccod) {
        this.pelvazo_ccod = pelvazo_ccod;
    }

    public int getPelvazo_lcod() {
        return pelvazo_lcod;
    }

    public void setPelvazo_lcod(int pelvazo_lcod) {
        this.pelvazo_lcod = pelvazo_lcod;
    }

    public String getPelvazo_valu() {
        return pelvazo_valu;
    }

    public void setPelvazo_valu(String pelvazo_valu) {
        this.pelvazo_valu = pelvazo_valu;
    }

    public String getPelvazo_name() {
        return pelvazo_name;
    }

    public void setPelvazo_name(String pelvazo_name) {
        this.pelvazo_name = pelvazo_name;
    }

    public String getPelvazo_cred() {
        return pelvazo_cred;
    }

    public void setPelvazo_cred(String pelvazo_cred) {
        this.pelvazo_cred = pelvazo_cred;
    }

    public String getPelvazo_desc() {
        return pelvazo_desc;
    }

    public void setPelvazo_desc(String pelvazo_desc) {
        this.pelvazo_desc = pelvazo_desc;
    }

    public String getPelvazo_brc1() {
        return pelvazo_brc1;
    }

    public void setPelvazo_brc1(String pelvazo_brc1) {
        this.pelvazo_brc1 = pelvazo_brc1;
    }

    public String getPelvazo_brc2() {
        return pelvazo_brc2;
    }

    public void setPelvazo_brc2(String pelvazo_brc2) {
        this.pelvazo_brc2 = pelvazo_brc2;
    }

    public int getPelvazo_year() {
        return pelvazo_year;
    }

    public void setPelvazo_year(int pelvazo_year) {
        this.pelvazo_year = pelvazo_year;
    }

    public String getPelvazo_isbn() {
        return pelvazo_isbn;
    }

    public void setPelvazo_isbn(String pelvazo_isbn) {
        this.pelvazo_isbn = pelvazo_isbn;
    }

    public String getPelvazo_make() {
        return pelvazo_make;
    }

    public void setPelvazo_make(String pelvazo_make) {
        this.pelvazo_make = pelvazo_make;
    }

    public String getPelvazo_brnd() {
        return pelvazo_brnd;
    }

    public void setPelvazo_brnd(String pelvazo_brnd) {
        this.pelvazo_brnd = pelvazo_brnd;
    }

    public String getPelvazo_qtty() {
        return pelvazo_qtty;
    }

    public void setPelvazo_qtty(String pelvazo_qtty) {
        this.pelvazo_qtty = pelvazo_qtty;
    }

    public String getPelvazo_iuse() {
        return pelvazo_iuse;
    }

    public void setPelvazo_iuse(String pelvazo_iuse) {
        this.pelvazo_iuse = pelvazo_iuse;
    }

    public String getPelvazo_pric() {
        return pelvazo_pric;
    }

    public void setPelvazo_pric(String pelvazo_pric) {
        this.pelvazo_pric = pelvazo_pric;
    }

    public String getPelvazo_disc() {
        return pelvazo_disc;
    }

    public void setPelvazo_disc(String pelvazo_disc) {
        this.pelvazo_disc = pelvazo_disc;
    }

    public String getPelvazo_rcno() {
        return pelvazo_rcno;
    }

    public void setPelvazo_rcno(String pelvazo_rcno) {
        this.pelvazo_rcno = pelvazo_rcno;
    }

    public String getPelvazo_pdat() {
        return pelvazo_pdat;
    }

    public void setPelvazo_pdat(String pelvazo_pdat) {
        this.pelvazo_pdat = pelvazo_pdat;
    }

    public String getPelvazo_pstr() {
        return pelvazo_pstr;
    }

    public void setPelvazo_pstr(String pelvazo_pstr) {
        this.pelvazo_pstr = pelvazo_pstr;
    }

    public String getPelvazo_vatx() {
        return pelvazo_vatx;
    }

    public void setPelvazo_vatx(String pelvazo_vatx) {
        this.pelvazo_vatx = pelvazo_vatx;
    }

    public String getPelvazo_tamt() {
        return pelvazo_tamt;
    }

    public void setPelvazo_tamt(String pelvazo_tamt) {
        this.pelvazo_tamt = pelvazo_tamt;
    }

    public String getPelvazo_gamt() {
        return pelvazo_gamt;
    }

    public void setPelvazo_gamt(String pelvazo_gamt) {
        this.pelvazo_gamt = pelvazo_gamt;
    }

    public String getPelvazo_life() {
        return pelvazo_life;
    }

    public void setPelvazo_life(String pelvazo_life) {
        this.pelvazo_life = pelvazo_life;
    }

    /**
     * Returns 0 both for a fresh instance and for one explicitly set to 0. Unlike the Strings, the
     * int fields cannot be null, so they have no way to mark a value as absent.
     */
    public int getPelvazo_stac() {
        return pelvazo_stac;
    }

    public void setPelvazo_stac(int pelvazo_stac) {
        this.pelvazo_stac = pelvazo_stac;
    }

    public String getPelvazo_stan() {
        return pelvazo_stan;
    }

    public void setPelvazo_stan(String pelvazo_stan) {
        this.pelvazo_stan = pelvazo_stan;
    }

    public String getPelvazo_qlty() {
        return pelvazo_qlty;
    }

    public void setPelvazo_qlty(String pelvazo_qlty) {
        this.pelvazo_qlty = pelvazo_qlty;
    }

    public String getPelvazo_ext0() {
        return pelvazo_ext0;
    }

    public void setPelvazo_ext0(String pelvazo_ext0) {
        this.pelvazo_ext0 = pelvazo_ext0;
    }

    public String getPelvazo_ext1() {
        return pelvazo_ext1;
    }

    public void setPelvazo_ext1(String pelvazo_ext1) {
        this.pelvazo_ext1 = pelvazo_ext1;
    }

    public String getPelvazo_ext2() {
        return pelvazo_ext2;
    }

    public void setPelvazo_ext2(String pelvazo_ext2) {
        this.pelvazo_ext2 = pelvazo_ext2;
    }

    public String getPelvazo_ext3() {
        return pelvazo_ext3;
    }

    public void setPelvazo_ext3(String pelvazo_ext3) {
        this.pelvazo_ext3 = pelvazo_ext3;
    }

    public String getPelvazo_ext4() {
        return pelvazo_ext4;
    }

    public void setPelvazo_ext4(String pelvazo_ext4) {
        this.pelvazo_ext4 = pelvazo_ext4;
    }

    public String getPelvazo_ext5() {
        return pelvazo_ext5;
    }

    public void setPelvazo_ext5(String pelvazo_ext5) {
        this.pelvazo_ext5 = pelvazo_ext5;
    }

    public String getPelvazo_ext6() {
        return pelvazo_ext6;
    }

    public void setPelvazo_ext6(String pelvazo_ext6) {
        this.pelvazo_ext6 = pelvazo_ext6;
    }

    public String getPelvazo_ext7() {
        return pelvazo_ext7;
    }

    public void setPelvazo_ext7(String pelvazo_ext7) {
        this.pelvazo_ext7 = pelvazo_ext7;
    }

    public String getPelvazo_ext8() {
        return pelvazo_ext8;
    }

    public void setPelvazo_ext8(String pelvazo_ext8) {
        this.pelvazo_ext8 = pelvazo_ext8;
    }

    public String getPelvazo_ext9() {
        return pelvazo_ext9;
    }

    public void setPelvazo_ext9(String pelvazo_ext9) {
        this.pelvazo_ext9 = pelvazo_ext9;
    }

    public int getPelvazo_ascd() {
        return pelvazo_ascd;
    }

    public void setPelvazo_ascd(int pelvazo_ascd) {
        this.pelvazo_ascd = pelvazo_ascd;
    }

    public String getPelvazo_exta() {
        return pelvazo_exta;
    }

    public void setPelvazo_exta(String pelvazo_exta) {
        this.pelvazo_exta = pelvazo_exta;
    }

    public String getPelvazo_extb() {
        return pelvazo_extb;
    }

    public void setPelvazo_extb(String pelvazo_extb) {
        this.pelvazo_extb = pelvazo_extb;
    }

    public String getPelvazo_extc() {
        return pelvazo_extc;
    }

    public void setPelvazo_extc(String pelvazo_extc) {
        this.pelvazo_extc = pelvazo_extc;
    }

    public String getPelvazo_extd() {
        return pelvazo_extd;
    }

    public void setPelvazo_extd(String pelvazo_extd) {
        this.pelvazo_extd = pelvazo_extd;
    }

    public String getPelvazo_exte() {
        return pelvazo_exte;
    }

    public void setPelvazo_exte(String pelvazo_exte) {
        this.pelvazo_exte = pelvazo_exte;
    }

    public String getPelvazo_extf() {
        return pelvazo_extf;
    }

    public void setPelvazo_extf(String pelvazo_extf) {
        this.pelvazo_extf = pelvazo_extf;
    }

    public String getPelvazo_lwst() {
        return pelvazo_lwst;
    }

    public void setPelvazo_lwst(String pelvazo_lwst) {
        this.pelvazo_lwst = pelvazo_lwst;
    }

    public String getPelvazo_sprc() {
        return pelvazo_sprc;
    }

    public void setPelvazo_sprc(String pelvazo_sprc) {
        this.pelvazo_sprc = pelvazo_sprc;
    }

    public String getPelvazo_pprc() {
        return pelvazo_pprc;
    }

    public void setPelvazo_pprc(String pelvazo_pprc) {
        this.pelvazo_pprc = pelvazo_pprc;
    }

    public int getPelvazo_cltc() {
        return pelvazo_cltc;
    }

    /**
     * Nothing in this class creates or updates a PelvazoPK. After set_id or setPelvazo_cltc, any
     * PelvazoPK made earlier from these values still holds the old pair.
     */
    public void setPelvazo_cltc(int pelvazo_cltc) {
        this.pelvazo_cltc = pelvazo_cltc;
    }

    public int getPelvazo_usrc() {
        return pelvazo_usrc;
    }

    public void setPelvazo_usrc(int pelvazo_usrc) {
        this.pelvazo_usrc = pelvazo_usrc;
    }

    public int getPelvazo_vrsn() {
        return pelvazo_vrsn;
    }

    public void setPelvazo_vrsn(int pelvazo_vrsn) {
        this.pelvazo_vrsn = pelvazo_vrsn;
    }

    @Override
    public String toString() {
        // serializeNulls keeps null String fields in the output, for example "pelvazo_name":null,
        // instead of dropping the key, so all fifty fields always appear. Keys are the Java field
        // names. Gson skips static fields, so CREATOR is not included. A new Gson instance is
        // built on every call.
        return new GsonBuilder().serializeNulls().create().toJson(this);
    }

    @Override
    public int describeContents() {
        // Returns 0 because writeToParcel writes only ints and Strings and no file descriptors, so
        // the CONTENTS_FILE_DESCRIPTOR bit does not apply.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes all fifty fields as a flat stream with no field names or count: nine through
        // writeInt and forty-one through writeString. The flags argument is not used. Parcel
        // records a null String so that readString returns null, which lets null fields survive
        // the round trip. The reader finds each value only by its position, so any line added,
        // removed or reordered here must be mirrored in createFromParcel.
        dest.writeInt(this._id);
        dest.writeInt(this.pelvazo_ccod);
        dest.writeInt(this.pelvazo_lcod);
        dest.writeString(this.pelvazo_valu);
        dest.writeString(this.pelvazo_name);
        dest.writeString(this.pelvazo_cred);
        dest.writeString(this.pelvazo_desc);
        dest.writeString(this.pelvazo_brc1);
        dest.writeString(this.pelvazo_brc2);
        // This shows how ints and Strings interleave. After _id, pelvazo_ccod and pelvazo_lcod
        // (three ints) and six Strings, pelvazo_year is the fourth int and the tenth value
        // overall.
        dest.writeInt(this.pelvazo_year);
        dest.writeString(this.pelvazo_isbn);
        dest.writeString(this.pelvazo_make);
        dest.writeString(this.pelvazo_brnd);
        dest.writeString(this.pelvazo_qtty);
        dest.writeString(this.pelvazo_iuse);
        dest.writeString(this.pelvazo_pric);
        dest.writeString(this.pelvazo_disc);
        dest.writeString(this.pelvazo_rcno);
        dest.writeString(this.pelvazo_pdat);
        dest.writeString(this.pelvazo_pstr);
        dest.writeString(this.pelvazo_vatx);
        dest.writeString(this.pelvazo_tamt);
        dest.writeString(this.pelvazo_gamt);
        dest.writeString(this.pelvazo_life);
        // pelvazo_stac is the 25th value and the fifth int. If a String were written here instead,
        // the matching readInt would consume the wrong data and shift every later field.
        dest.writeInt(this.pelvazo_stac);
        dest.writeString(this.pelvazo_stan);
        dest.writeString(this.pelvazo_qlty);
        dest.writeString(this.pelvazo_ext0);
        dest.writeString(this.pelvazo_ext1);
        dest.writeString(this.pelvazo_ext2);
        dest.writeString(this.pelvazo_ext3);
        dest.writeString(this.pelvazo_ext4);
        dest.writeString(this.pelvazo_ext5);
        dest.writeString(this.pelvazo_ext6);
        dest.writeString(this.pelvazo_ext7);
        dest.writeString(this.pelvazo_ext8);
        dest.writeString(this.pelvazo_ext9);
        // pelvazo_ascd is the 38th value and the sixth int, following the ten ext Strings.
        dest.writeInt(this.pelvazo_ascd);
        dest.writeString(this.pelvazo_exta);
        dest.writeString(this.pelvazo_extb);
        dest.writeString(this.pelvazo_extc);
        dest.writeString(this.pelvazo_extd);
        dest.writeString(this.pelvazo_exte);
        dest.writeString(this.pelvazo_extf);
        dest.writeString(this.pelvazo_lwst);
        dest.writeString(this.pelvazo_sprc);
        dest.writeString(this.pelvazo_pprc);
        // The stream ends with three ints, pelvazo_cltc, pelvazo_usrc and pelvazo_vrsn, as values
        // 48 to 50.
        dest.writeInt(this.pelvazo_cltc);
        dest.writeInt(this.pelvazo_usrc);
        dest.writeInt(this.pelvazo_vrsn);
    }

    /**
     * Android locates this public static final field named CREATOR by reflection when it unparcels
     * a Pelvazo, so its name and modifiers must stay as they are.
     */
    public static final Parcelable.Creator<Pelvazo> CREATOR = new Parcelable.Creator<Pelvazo>() {
        @Override
        public Pelvazo createFromParcel(Parcel source) {
            // This fills fields directly rather than through the setters or the value constructor.
            // Each read must mirror writeToParcel line for line; for example _id, pelvazo_ccod and
            // pelvazo_lcod are the first three ints, followed by six Strings.
            Pelvazo c = new Pelvazo();
            c._id = source.readInt();
            c.pelvazo_ccod = source.readInt();
            c.pelvazo_lcod = source.readInt();
            c.pelvazo_valu = source.readString();
            c.pelvazo_name = source.readString();
            c.pelvazo_cred = source.readString();
            c.pelvazo_desc = source.readString();
            c.pelvazo_brc1 = source.readString();
            c.pelvazo_brc2 = source.readString();
            // Read as an int to match the writeInt of pelvazo_year. Reading a String here would
            // misalign every field after it.
            c.pelvazo_year = source.readInt();
            c.pelvazo_isbn = source.readString();
            c.pelvazo_make = source.readString();
            c.pelvazo_brnd = source.readString();
            c.pelvazo_qtty = source.readString();
            c.pelvazo_iuse = source.readString();
            c.pelvazo_pric = source.readString();
            c.pelvazo_disc = source.readString();
            c.pelvazo_rcno = source.readString();
            c.pelvazo_pdat = source.readString();
            c.pelvazo_pstr = source.readString();
            c.pelvazo_vatx = source.readString();
            c.pelvazo_tamt = source.readString();
            c.pelvazo_gamt = source.readString();
            c.pelvazo_life = source.readString();
            c.pelvazo_stac = source.readInt();
            c.pelvazo_stan = source.readString();
            c.pelvazo_qlty = source.readString();
            c.pelvazo_ext0 = source.readString();
            c.pelvazo_ext1 = source.readString();
            c.pelvazo_ext2 = source.readString();
            c.pelvazo_ext3 = source.readString();
            c.pelvazo_ext4 = source.readString();
            c.pelvazo_ext5 = source.readString();
            c.pelvazo_ext6 = source.readString();
            c.pelvazo_ext7 = source.readString();
            c.pelvazo_ext8 = source.readString();
            c.pelvazo_ext9 = source.readString();
            // Reads the sixth int, pelvazo_ascd, between the ext9 and exta Strings, matching its
            // position in writeToParcel.
            c.pelvazo_ascd = source.readInt();
            c.pelvazo_exta = source.readString();
            c.pelvazo_extb = source.readString();
            c.pelvazo_extc = source.readString();
            c.pelvazo_extd = source.readString();
            c.pelvazo_exte = source.readString();
            c.pelvazo_extf = source.readString();
            c.pelvazo_lwst = source.readString();
            c.pelvazo_sprc = source.readString();
            c.pelvazo_pprc = source.readString();
            // The last three readInt calls consume values 48 to 50, matching the final three
            // writeInt calls of writeToParcel.
            c.pelvazo_cltc = source.readInt();
            c.pelvazo_usrc = source.readInt();
            c.pelvazo_vrsn = source.readInt();
            // The returned object is a new instance, separate from the one that was written, so
            // later changes to either are not seen in the other.
            return c;
        }

        @Override
        public Pelvazo[] newArray(int size) {
            // Returns an array of the requested length whose slots are all null, for Parcel to
            // fill when it reads a typed array. A size of zero gives an empty array, and a
            // negative size throws NegativeArraySizeException.
            return new Pelvazo[size];
        }

    };

}
