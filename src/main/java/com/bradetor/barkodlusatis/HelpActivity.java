/*
 * Builds the help screen entirely in code. onCreate creates one column, fills it with eleven text
 * cards through addSection, and appends a twelfth card that holds a feedback button. It then hands
 * the column to SalesUi.INSTANCE.showWithHeader under a localized title. Every visible string is
 * passed to Strings.localized as a Turkish and English pair. The only state the steps share is the
 * column itself. addSection reads the column's child count to pick each card's top margin, so
 * cards must be added one at a time, in the order they should appear.
 */
package com.bradetor.barkodlusatis;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.actions.FeedbackAction;
import app.actions.SalesUi;

import app.misc.Strings;

/**
 * A final activity with no fields; its content comes only from the view tree assembled in
 * onCreate, and no layout resource is inflated here.
 */
public final class HelpActivity extends AppCompatActivity {

    // Adds a card with a title and a body text; every card after the first gets a top margin.
    public static final void addSection(
            final HelpActivity activity,
            final LinearLayout linearLayout,
            final String title,
            final String text) {
        // The helper is static, so the caller passes the activity used as the view context and the
        // column that receives the card; it never touches any other state.
        final ViewGroup card = SalesUi.createCard(activity);
        // The title label uses size 15 and the text color, against 13.5 and the muted color for
        // the body, so headings stand out from the explanation beneath them.
        card.addView(SalesUi.createLabel(activity, title, 15.0f, SalesUi.colorText, true));
        final TextView label = SalesUi.createLabel(activity, text, 13.5f, SalesUi.colorMuted, false);
        // Only the top padding is set, six units converted by SalesUi.dp, which separates the body
        // from the title above it while leaving the card's own bottom spacing unchanged.
        label.setPadding(0, SalesUi.dp(activity, 6), 0, 0);
        // Android's setLineSpacing takes an extra amount and a multiplier; with 0 extra and 1.15
        // each line is 15 percent taller than normal, which helps the long multi-line bodies read
        // clearly.
        label.setLineSpacing(0.0f, 1.15f);
        card.addView(label);
        // The margin depends on how many cards are already in the column. For example, the first
        // call from onCreate sees 0 children and gets 0. The second sees 1 and gets 12. Adding
        // cards to the column by any other route before this call would therefore shift the first
        // card down.
        final ViewGroup.MarginLayoutParams marginLayoutParams = SalesUi.marginLayoutParams(activity,
                (linearLayout.getChildCount() != 0) ? 12 : 0);
        // The card is attached with the computed params; only after this does the child count
        // rise, which the next call relies on.
        linearLayout.addView(card, marginLayoutParams);
    }

    @Override
    public final void onCreate(final Bundle bundle) {
        // The superclass call must come first; Android's activity lifecycle requires it before the
        // activity builds and shows its views.
        super.onCreate(bundle);
        // This single column collects every card. Cards appear in the order they are added below,
        // so reordering the calls reorders the help screen.
        final LinearLayout column = SalesUi.createColumn(this);
        // The column is still empty here, so this first section gets a top margin of 0 and sits
        // flush with the top of the column.
        addSection(this, column,
                Strings.localized("Hızlı başlangıç", "Quick start"),
                Strings.localized("1) İlk açılışta kurulum sihirbazı gelir: raftaki ürünlerin barkodunu okutun, adı hazır listeden gelir (yoksa elle yazın), mevcut adedi ve satış fiyatını girin. Bitince \"Kurulumu bitir\".\n2) Satış ekranından satışa başlayın.\n3) Gün başında Kasa'dan kasa açılışını girin; gün sonunda Raporlar'dan günü kontrol edin.", "1) A setup wizard appears on first launch: scan the barcode of each product on the shelf, the name comes from the built-in list (type it if missing), then enter quantity and selling price. Tap \"Finish setup\" when done.\n2) Start selling from the Sales screen.\n3) Enter the opening cash in Cash at the start of the day and review the day in Reports at the end."));
        // From this call on the column already holds at least one card, so this and every later
        // section gets the 12 margin.
        addSection(this, column,
                Strings.localized("Satış", "Selling"),
                Strings.localized(
                        "\"Barkod okutmaya başla\"ya basın ve ürünün barkodunu gösterin; ürün sepete eklenir ve fiyatı yanda görünür. Toplam altta yazar.\n• Barkodu okunmayan ürün: \"Ekle\" ile barkodu ya da yalnızca fiyatı yazın.\n• Adedi ya da fiyatı değiştirmek için ürün adına dokunun; + / − ile adet değiştirin.\n• Aynı üründen birkaç tane için ürünü görüşten çekip tekrar gösterin ya da Ayarlar'dan \"Barkod okununca adet sor\"u açın.\n• \"BİTTİ\" → Nakit (para üstü hesaplanır), Kredi kartı ya da Veresiye. Veresiyede müşteriyi seçersiniz.",
                        "Tap \"Start scanning\" and show the product's barcode; it is added to the cart with its price. The total is at the bottom.\n• Item without a barcode: use \"Add\" and type its barcode or just a price.\n• Tap an item's name to change price/quantity; use + / − for quantity.\n• For several of the same product, take it out of view and show it again, or turn on \"Ask quantity after each scan\" in Settings.\n• \"DONE\" → Cash (change is calculated), Card or On credit. For credit you pick the customer."));
        // The text lists the drawer balance as opening plus cash sales plus collections plus cash
        // in minus cash out. It is only help text: nothing here computes that figure.
        addSection(this, column,
                Strings.localized("Kasa ve veresiye", "Cash and credit"),
                Strings.localized(
                        "Kasa ekranı çekmecede olması gereken nakti gösterir: açılış + nakit satışlar + tahsilatlar + girişler − çıkışlar. Kart ve veresiye satışlar çekmeceye girmez.\nVeresiye defterinde her müşterinin borcu görünür; \"Veresiye tahsilatı\" ile ödeme alırsınız (nakit olarak kasaya girer).",
                        "The Cash screen shows the cash that should be in the drawer: opening + cash sales + collections + cash in − cash out. Card and credit sales don't go into the drawer.\nThe credit book shows each customer's debt; use \"Collect credit\" to take a payment (added to the drawer as cash)."));
        // A fixed text section; like the others it runs through addSection, so its spacing and
        // styling match the rest.
        addSection(this, column,
                Strings.localized("Harici barkod okuyucu", "External barcode reader"),
                Strings.localized(
                        "Ayarlar > Barkod okuma kaynağı > Harici okuyucu. USB (OTG) ya da Bluetooth okuyucuyu klavye (HID) modunda bağlayın. Kamera kullanılmaz; cihaz serin kalır ve okuma hızlanır.",
                        "Settings > Barcode source > External reader. Connect a USB (OTG) or Bluetooth reader in keyboard (HID) mode. The camera isn't used; the device stays cooler and reading is faster."));
        // The backup details, such as the daily schedule and the count of kept backups, are plain
        // strings here; changing that behavior elsewhere means editing both language versions to
        // match.
        addSection(this, column,
                Strings.localized("Yedek", "Backup"),
                Strings.localized(
                        "Verileriniz yalnızca bu cihazdadır. Ayarlar > Yedek > \"Yedeği paylaş\" ile dosyayı Drive/WhatsApp/e-postaya gönderin. Cihaz değişirse \"Yedekten geri yükle\" ile aynı dosyayı yükleyin. Düzenli yedek alın.\n\nGoogle Drive yedeği: Ayarlar > Google Drive > \"Google Drive ile bağlan\". Bağlanınca ilk yedek hemen alınır; sonra günde bir kez otomatik yedeklenir (Wi-Fi'de ve şarjı düşük değilken). Yedekler kendi Drive'ınızdaki \"Barkodlu Satış Yedek\" klasörüne gider, son 14 yedek tutulur. Yeni telefonda aynı Google hesabıyla bağlanıp \"Drive'dan geri yükle\" diyerek tarihe göre yedek seçersiniz.",
                        "Your data lives only on this device. Use Settings > Backup > \"Share backup\" to send the file to Drive/WhatsApp/email. If you change devices, load the same file with \"Restore from backup\". Back up regularly.\n\nGoogle Drive backup: Settings > Google Drive > \"Connect Google Drive\". The first backup is taken right away; after that it backs up once a day automatically (on Wi-Fi and when the battery isn't low). Backups go to the \"Barkodlu Satış Yedek\" folder in your own Drive; the latest 14 are kept. On a new phone connect with the same Google account and choose \"Restore from Drive\" to pick a backup by date."));
        // Each Strings.localized call takes the Turkish text first and the English second, so
        // edits must keep both arguments in step and in that order.
        addSection(this, column,
                Strings.localized("Ürünler, indirim ve müşteriler", "Products, discounts and customers"),
                Strings.localized(
                        "• Ana ekran > Ürün ve stok: ara, düzenle, sil, yeni ürün ekle ve \"% Toplu fiyat\" ile tüm (ya da filtrelediğiniz) ürünlere zam/indirim uygula.\n• Satışta sepetin üstündeki \"İndirim\" ile tutar ya da yüzde indirimi verin.\n• Kasa > Gün sonu: çekmecedeki parayı sayıp girin, fark kaydedilir. Raporlar ekranından günün özetini, satış fişini ve sipariş listesini WhatsApp ya da e-postayla paylaşabilirsiniz.\n• Müşteriler (Kasa ya da Ayarlar): borç listesi, tahsilat, ekstre paylaşma, düzenleme.",
                        "• Home > Products & stock: search, edit, delete, add products and apply a price increase/decrease to all (or the filtered) products with \"% Bulk price\".\n• In a sale, use \"Discount\" above the cart for an amount or percent discount.\n• Cash > End of day: count the drawer and enter it; the difference is saved. From Reports you can share the day summary, a sales receipt and the order list by WhatsApp or email.\n• Customers (Cash or Settings): debt list, collections, statement sharing, editing."));
        // Another two-language text pair; the bullet characters and line breaks inside the strings
        // are the only list formatting, because the label shows plain text.
        addSection(this, column,
                Strings.localized("Basit ve detaylı ürün girişi", "Simple and detailed product entry"),
                Strings.localized(
                        "Varsayılan Basit moddur: ürün için barkod (kamera ya da elle), açıklama, satış fiyatı ve adet yeterlidir. Alış fiyatı, toptan fiyat, birim, raf/not, stok giriş-çıkışı ve kâr raporu için Ayarlar > Ürün girişi > Detaylı seçin. İstediğiniz an Basit'e dönebilirsiniz; girdiğiniz bilgiler silinmez.",
                        "Simple is the default: a barcode (camera or typed), a description, a selling price and a quantity are enough. For purchase cost, wholesale price, unit, shelf/note, stock in/out and the profit report choose Settings > Product entry > Detailed. You can return to Simple at any time; nothing you entered is deleted."));
        // The size range quoted in this text is not enforced by any code in this file.
        addSection(this, column,
                Strings.localized("Ürün resimleri", "Product pictures"),
                Strings.localized(
                        "Ayarlar > Ürün girişi bölümünde \"Ürün resimleri\"ni açın. Ürün eklerken ya da düzenlerken \"Resim ekle\" ile fotoğraf çekin veya galeriden seçin; resim küçültülerek saklanır (yaklaşık 6-10 KB). Satışta barkod okutunca ürünün resmi yanda görünür; ürün listesinde ve sepette de küçük resim çıkar. Resimler yedeğe dahildir. Hazır listeden gelen ürünlerde resim yoktur.",
                        "Turn on \"Product pictures\" in Settings > Product entry. When adding or editing a product use \"Add picture\" to take a photo or pick one from the gallery; it is shrunk before saving (about 6-10 KB). When you scan in a sale the product's picture appears beside it, and small pictures show in the product list and cart. Pictures are included in the backup. Products from the built-in list have no picture."));
        // This is the longest body. The 1.15 line spacing and the body padding from addSection
        // apply to it as to the shorter ones.
        addSection(this, column,
                Strings.localized("Hangi işletmeler kullanabilir?", "Which businesses can use it?"),
                Strings.localized(
                        "• Bakkal / market: barkod okut, sat, veresiye, gün sonu.\n• Tarım ilacı / gübre bayii: kg, lt gibi ondalıklı miktar (Ürünler > birim: kg, lt), çiftçiye veresiye, toptan fiyat. Ruhsat/satış kayıtlarını kendiniz tutmalısınız; program bunun yerine geçmez (not alanına ruhsat no yazabilirsiniz).\n• Nalbur / hırdavat: vida, civata, boru gibi dökme ürünleri kg/adet/metre birimiyle ve otomatik kodla ekleyin; markalı ürünleri bir kez okutup kaydedin. Hazır barkod listesi yoktur.\n• Yedek parça / oto: barkodsuz ürünlere otomatik kod (KD000001), parça kodu, araç modeli ve raf bilgisini Not/Raf alanına yazın; Ürün ve stok ekranındaki aramada ad, kod, not ve raftan bulunur.\n• Gezici (araçla) yarı toptancı: internet gerekmez; \"Toptan\" düğmesiyle toptan fiyat, müşteriye veresiye, tahsilat. Araca yüklenen malı \"Stok girişi\" ile yazın.\n• Servis / parça deposu (ör. kombi): satış yapmadan \"Stok girişi\" (mal kabul) ve \"Stok çıkışı\" (teknisyen/iş için) kaydedin; asgari stok altındaki parçalar sipariş listesine düşer; Raporlar'dan stok hareketlerini paylaşın.\n• Ürünlerde \"Alış fiyatı\" girerseniz Raporlar'da tahmini kâr ve stok değeri görünür.\n• Raporlar > Düşük stok > \"Tedarik raporu\": asgari seviyenin altındaki tüm ürünler, eksik miktar ve tahmini sipariş tutarı; WhatsApp ya da Excel olarak paylaşılır. Asgari stoğu ürün bazında Detaylı modda belirleyin.\n• Barkodu bilinmeyen/yırtık ürün: Satış ekranında \"🔍 Ara\" ile adından bulun; fiyatı listede görünür.",
                        "• Grocery / market: scan, sell, credit, end of day.\n• Agri-chemicals / fertilizer dealer: fractional quantities like kg, l (Products > unit), credit for farmers, wholesale price. Keep any licence/sales records the law requires yourself; the app doesn't replace them (you can store a licence no. in Note).\n• Hardware store: add loose goods (screws, bolts, pipe) with a kg/pcs/m unit and an automatic code; scan branded items once to save them. There is no built-in barcode list for hardware.\n• Spare parts / auto: items without a barcode get an automatic code (KD000001); put part code, vehicle model and shelf in Note/Shelf; the Products & stock search finds by name, code, note and shelf.\n• Mobile (van) wholesaler: no internet needed; use the \"Wholesale\" button for wholesale prices, credit and collections. Record goods loaded onto the van with \"Stock in\".\n• Service / parts store (e.g. boiler service): record \"Stock in\" (receiving) and \"Stock out\" (for a technician/job) without any sale; items below the minimum stock go on the order list; share stock movements from Reports.\n• If you enter a \"Purchase cost\", Reports show estimated profit and stock value.\n• Unknown/torn barcode: on the Sales screen use \"🔍 Find\" to look it up by name; its price is shown in the list."));
        // A plain notice card added through the same helper, so it gets the 12 margin like every
        // section after the first.
        addSection(this, column,
                Strings.localized("Önemli not", "Important note"),
                Strings.localized(
                        "Barkodlu Satış bir satış, stok ve veresiye takip programıdır. Yazarkasa/mali fiş yerine geçmez; yasal fiş yükümlülükleriniz için mali müşavirinize danışın.",
                        "Barkodlu Satış is a sales, stock and credit tracking app. It does not replace a cash register / fiscal receipt; consult your accountant about your legal receipt obligations."));
        // This is the last addSection call. After it the column holds eleven cards, which the
        // fixed margin of the feedback card below depends on.
        addSection(this, column,
                Strings.localized("Hazır ürün listesi hakkında", "About the built-in product list"),
                Strings.localized(
                        "Barkod ve ürün adı listesi, topluluk tarafından hazırlanan Open Food Facts (openfoodfacts.org) ve kardeş projeleri Open Beauty Facts, Open Pet Food Facts, Open Products Facts veritabanlarından alınmıştır ve Açık Veritabanı Lisansı (ODbL) kapsamındadır. Liste eksik ya da hatalı olabilir; fiyatlar listede yoktur ve işletmeniz tarafından girilir. Bulunmayan ürünleri kendiniz ekleyebilirsiniz.",
                        "The barcode and product-name list comes from the community-built Open Food Facts database (openfoodfacts.org) and its sister projects Open Beauty Facts, Open Pet Food Facts and Open Products Facts and is available under the Open Database License (ODbL). It may be incomplete or inaccurate; prices are not included and are entered by your business. You can add any missing product yourself."));
        // The feedback card is built by hand rather than through addSection because it needs a
        // button under its body text, which the helper cannot add.
        final ViewGroup card = SalesUi.createCard(this);
        // Same size and color as the titles addSection makes, so this card looks like the others.
        card.addView(SalesUi.createLabel(this, Strings.localized("Fikriniz mi var, bir sorun mu buldunuz?", "Got an idea, or found a problem?"), 15.0f, SalesUi.colorText, true));
        final TextView label = SalesUi.createLabel(this, Strings.localized("Önerilerinizle uygulamayı birlikte geliştiriyoruz. Düğmeye dokunun; e-posta uygulamanız hazır bir mesajla açılır, göndermeden önce metni görür ve değiştirirsiniz.", "We improve the app with your suggestions. Tap the button; your email app opens with a ready message that you can read and edit before sending."), 13.5f, SalesUi.colorMuted, false);
        // Unlike addSection, this label also gets bottom padding of 8 so that the button added
        // next does not touch the body text.
        label.setPadding(0, SalesUi.dp(this, 6), 0, SalesUi.dp(this, 8));
        card.addView(label);
        // The click handler is a FeedbackAction built with this activity; the button label
        // includes an emoji given as a UTF-16 surrogate pair.
        card.addView(SalesUi.createPrimaryButton(this, Strings.localized("\ud83d\udca1 Fikir / hata bildir", "\ud83d\udca1 Send an idea / report a bug"), new FeedbackAction(this)));
        // The margin is fixed at 12 instead of using the child count, which matches what
        // addSection would pick because eleven cards already precede this one; it would be wrong
        // only if every section above were removed.
        final ViewGroup.MarginLayoutParams marginLayoutParams = SalesUi.marginLayoutParams(this, 12);
        column.addView(card, marginLayoutParams);
        // Called last, so the column passed in already holds all twelve cards; the header title is
        // localized like the rest of the screen.
        SalesUi.INSTANCE.showWithHeader(this, Strings.localized("Yardım", "Help"), column);
    }
}
