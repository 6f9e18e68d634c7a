/*
 * Builds sticker options, each pairing a drawable resource with a title and a description, from
 * three parallel arrays in which the same index describes one sticker. Instances come only from
 * the static factories: loadAll creates one per index in order, getByIndex creates one for a given
 * index, and findByTag maps an ending tag to an index and delegates to getByIndex. Every call
 * returns new objects; nothing is cached apart from the static arrays. count reports how many
 * stickers exist, taken from the drawable array length.
 */
package app.chat;

import com.ralvedex.salahsambung.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Each instance holds values read from the static arrays at one index; reassigning its public
 * fields does not change the arrays or later lookups.
 */
public class StickerOption {

  /**
   * Position in the three arrays; because the constructor is private and the factories read all
   * three arrays before constructing, any instance holds an index from 0 to count() - 1.
   */
  public int index;
  /**
   * Drawable resource id taken from the generated R class.
   */
  public int imageResId;
  public String title;
  public String description;

  /**
   * The three arrays must keep the same length and order, currently 24 entries each; entry i of
   * this array, stickerTitles and stickerDescriptions together form sticker i.
   */
  private static final int[] stickerResIds = new int[] {
      R.drawable.sticker_bohong_nanggung,
      R.drawable.sticker_cowok_ga_ambil_kesempatan,
      R.drawable.sticker_cowok_jujur,
      R.drawable.sticker_gagal_bohong,
      R.drawable.sticker_cowok_pembohong,
      R.drawable.sticker_capek_bohong,
      R.drawable.sticker_beneran_nonton_ga,
      R.drawable.sticker_cowok_pemalas,
      R.drawable.sticker_taki_dan_mitsuha,
      R.drawable.sticker_salah_langkah,
      R.drawable.sticker_cowok_plin_plan,
      R.drawable.sticker_jadi_marahan_deh,
      R.drawable.sticker_siapa_yang_salah,
      R.drawable.sticker_salah_jawab,
      R.drawable.sticker_cowok_sksd,
      R.drawable.sticker_cowok_settle,
      R.drawable.sticker_cowok_kepedean,
      R.drawable.sticker_cowok_ati_ati,
      R.drawable.sticker_cowok_kebanyakan_bercanda,
      R.drawable.sticker_cowok_berprasangka,
      R.drawable.sticker_cowok_keceplosan,
      R.drawable.sticker_siapa_sih_dia,
      R.drawable.sticker_foto_apa_itu,
      R.drawable.sticker_percaya_setengah_setengah
  };

  /**
   * Titles line up by index with stickerResIds, e.g. index 2 pairs with sticker_cowok_jujur.
   */
  private static final String[] stickerTitles = new String[] {
      "Bohong Nanggung",
      "Cowok Ga Ambil Kesempatan",
      "Cowok Jujur",
      "Gagal Bohong",
      "Cowok Pembohong",
      "Capek Bohong",
      "Beneran ditonton ga?",
      "Cowok Pemalas",
      "Taki dan Mitsuha",
      "Cowok Salah Langkah",
      "Cowok Plin Plan",
      "Jadi Marahan Deh",
      "Siapa yang Salah",
      "Salah Jawab",
      "Cowok SKSD",
      "Cowok Settle",
      "Cowok Kepedean",
      "Cowok Ati-ati",
      "Cowok Kebanyakan Bercanda",
      "Cowok Berprasangka",
      "Cowok Keceplosan^^",
      "Siapa Sih Dia?",
      "Foto Apa Itu?",
      "Percaya Setengah-setengah"
  };

  /**
   * Descriptions line up by index too; they are only displayed text, and no code branches on their
   * content.
   */
  private static final String[] stickerDescriptions = new String[] {
      "Hmmm, kalau mau bohong, bohong sekalian aja kali, jangan nanggung ato dikit-dikit, jadinya gampang ketahuan kan, eh bukan ngajarin jelek yah :P",
      "Walaupun ada kesempitan, tapi kamu tetep ga ambil kesempatan yah. Padahal bisa loh kalo mau, cowok jujur yah nih kayaknya, bravo :P",
      "Waw jujur banget kamu, saluttt. Udah jarang loh spesies jujur kaya kamu diatas muka bumi ini, pertahankann! :D",
      "Yah sayang banget, niatnya udah mau bohong, tapi blom berhasil ya? Gagal ya? Kasian\u2026coba lagi deh gih sapa tau berhasil ^^",
      "Bro, kalo mau bohong, jangan kebangetan dong, kurang-kurangin lahhh. Jadi ga enak gitu kan akhirnya. Oke? Peaceee :P",
      "Ga cuma lari, ternyata bohong juga bisa bikin capek ya bro? Hahaha, makanya kalo bohong jangan kepanjangan lah, dikira kira dikit. Lain kali kurangin ya bohongnya :))",
      "Yah, kenapa yah ga mau kontak lagi? Masa gara-gara belum nonton film aja dia ga mau kontak lagi? Atau mungkin gara-gara yang lain yah\u2026",
      "Ealah, masak nonton film demi bisa PDKT aja males sih, klo gitu aja males apalagi buat lainnya? Heran deh. Yang semangat dong!",
      "Kok misterius yah, dia tiba-tiba ngilang gitu\u2026tapi klo beneran dia dari masa lalu, semoga dia bisa kontak kamu lagi lain waktu. Ato jangan-jangan, dia ga mau kontak kamu karna hal lain?",
      "Gara-gara salah jawab dikit doang\u2026gagal deh semuanya :( tapi ya gimana ya\u2026namanya juga cewek, mau ngapain juga susah ditebak. Ya udah, yang tabah ya, tetep semangat!",
      "Tuh, cewek emang gitu tuh, ga suka banget ama cowok plin plan, yang tadi ngomong A terus jadi ngomong B. Siap-siap aja dia ngambek klo udah kejadian, inget-inget yaaaa :)",
      "Yah, gara-gara salah ngomong, jadi marahan gini deh :( Ga enak banget pisahnya\u2026tapi emang gitu sih, ga boleh asal jawab, asal ngomong, ntar seringnya salah paham. Lain kali dipikir dulu yah kalo mau jawab ^^",
      "Loh kok jadi gini\u2026malah tuduh-tuduhan. Kalo udah gini siapa yang salah? Klo kata peribahasa sih, cewek ga pernah salah, jadi kamu yang salah yaaa. Jangan sampe deh kejadian lagi, buat pelajaran aja :)",
      "Hayooo, kamu udah bohong apalagi nih, salah jawab apa tadi, ngakuu, hahaha. Bahaya loh bohong berkali-kali, klo udah sekali dua kali dimaafin, bisa jadi ga ada maaf lagi buat yang ketiga. Ingett yaa",
      "Nah tuh, walaupun udah kerasa deket, jangan sekali-sekali ngrasa sok deket deh, bisa bahaya loh. Belum tentu si doi ngerasa nyaman ama kita, better pelan-pelan, jangan keburu-buru, okeee :)",
      "Gilaaa, Luna aja iri ama hubungan kalian. Semoga awet ya hubungannya, jangan sampe tergoda buat serong kiri serong kanan, termasuk sama Luna, oke? :D",
      "Waduh sayang banget\u2026Gara-gara kamu kepedean, menghilang deh Luna. Ngerti situasi dong, tahu kapan harus GR, masa lagi situasi kaya gitu kamu PD abis, yahhh sayang :(",
      "Sebenernya, antara kamu cowok yang hati-hati banget ato cowok trauma pernah ditipu cewek sih, hahaha. Tapi ga ada salahnya juga kok hati-hati, toh kamu juga ga tahu siapa Luna sebenernya, yang penting kamu berani ambil sikap.",
      "Nah loh! Jangan kebanyakan bercanda dong! Lagi serius malah bercanda mulu, ngambek deh. Ya udah, gimana lagi, buat pelajaran aja ya, lihat-lihat situasi kalo mau bercanda :)",
      "Kamu tu loh, jadi cowok kok ga percayaan. Jangan berprasangka gitu dong, klo dia udah ngaku jujur, percaya aja. Ga enak loh klo ga dipercaya ama orang, apalagi ga dipercaya sama orang terdekat\u2026",
      "Sayang sekaliii, gara-gara keceplosan, jadi ketahuan deh klo Inya yang nyuruh kamu \uf04c Jadi, sebenernya kamu lebih percaya Inya, atau lebih percaya Luna?",
      "Ada yang diem-diem pakai HP Luna? Kira-kira siapa sih dia? Kamu juga sih...ga percayaan...dikasih tahu Inya ga nurut, begitu diancem orang ga jelas malah nurut? Jadi gimana kabar Luna? Who knows...semoga baik-baik aja deh.",
      "Jadi gini kan gara-gara kamu ga percaya Inya? Tapi...kamu yakin kan? Luna ga kenapa-kenapa gara-gara kamu ngancem balik? Jelas ada orang lain yg pakai HP nya Luna, tapi malah kamu ancem balik...ga habis pikir. Trus itu foto apa?",
      "Susah juga ya...ngomong jujur dibilang ga percaya, masa harus bohong biar dipercaya? Cewek itu emang susah ya... Tapi kamu yakin kan si Luna cuma sendirian di foto itu? Atau kamu aja yg ga bisa lihat?"
  };

  /**
   * Private so that instances come only from loadAll and getByIndex, which keep the index matched
   * to the supplied resource, title and description.
   */
  private StickerOption(int index, int imageResId, String title, String desc) {
    this.index = index;
    this.imageResId = imageResId;
    this.title = title;
    this.description = desc;
  }

  public static List<StickerOption> loadAll() {
    List<StickerOption> list = new ArrayList<StickerOption>();
    // Iterates up to stickerResIds.length, so a shorter title or description array would throw
    // ArrayIndexOutOfBoundsException partway through the loop.
    for (int index=0; index < stickerResIds.length; index++) {
      StickerOption sticker = new StickerOption(index, stickerResIds[index], stickerTitles[index], stickerDescriptions[index]);
      list.add(sticker);
    }
    // The list is freshly allocated and mutable, and its order equals index order, so
    // list.get(i).index equals i for every element.
    return list;
  }

  public static StickerOption getByIndex(int index) {
    // An index outside 0 to count() - 1 throws ArrayIndexOutOfBoundsException from the first array
    // read, before any object is built.
    return new StickerOption(index, stickerResIds[index], stickerTitles[index], stickerDescriptions[index]);
  }

  public static StickerOption findByTag(String tag) {
    // Several tags share a sticker: "15End1", "15End2" and "15End3" all give index 1, and "24End"
    // and "25End" both give index 4; a null tag throws NullPointerException.
    switch (tag) {
      case "14End":
        return getByIndex(0);
      case "15End1":
        return getByIndex(1);
      case "15End2":
        return getByIndex(1);
      case "15End3":
        return getByIndex(1);
      case "3End1":
        return getByIndex(2);
      case "3End3":
        return getByIndex(3);
      case "24End":
        return getByIndex(4);
      case "25End":
        return getByIndex(4);
      case "34End1":
        return getByIndex(5);
      case "34End2":
        return getByIndex(5);
      case "80End":
        return getByIndex(6);
      case "81End":
        return getByIndex(7);
      case "69aEnd":
        return getByIndex(8);
      case "67dEnd":
        return getByIndex(9);
      case "67eEnd":
        return getByIndex(9);
      case "67fEnd":
        return getByIndex(10);
      case "66hEnd":
        return getByIndex(11);
      case "66iEnd":
        return getByIndex(11);
      case "82End":
        return getByIndex(12);
      case "83End":
        return getByIndex(13);
      case "71dEnd":
        return getByIndex(14);
      case "84End":
        return getByIndex(14);
      case "78cEnd":
        return getByIndex(15);
      case "86End":
        return getByIndex(15);
      case "69bEnd":
        return getByIndex(16);
      case "87End":
        return getByIndex(17);
      case "88End":
        return getByIndex(18);
      case "89End":
        return getByIndex(19);
      case "102End":
        return getByIndex(20);
      case "103End":
        return getByIndex(21);
      case "104End":
        return getByIndex(22);
      case "105End":
        return getByIndex(23);
      // Any unrecognised tag falls back to index 0, the same sticker as "14End", so callers cannot
      // tell an unknown tag from that ending by the result alone.
      default:
        return getByIndex(0);
    }
  }

  /**
   * Relies on the three arrays having equal length; it is the same bound loadAll iterates to.
   */
  public static int count() { return stickerResIds.length; }

  @Override
  public String toString() {
    // Prints the full static title and description arrays along with this instance's own title and
    // description, so the string grows with the number of stickers; index and imageResId are not
    // included.
    return "Result{" +
        "titles=" + Arrays.toString(stickerTitles) +
        ", descriptions=" + Arrays.toString(stickerDescriptions) +
        ", title='" + title + '\'' +
        ", description='" + description + '\'' +
        '}';
  }
}
