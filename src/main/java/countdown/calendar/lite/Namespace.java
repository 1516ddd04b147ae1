/*
 * Holds the program's user-visible text as static string arrays, most of them indexed by language
 * position 0 to 5 as fixed by languageCodes. The str_format_ arrays differ: there is one per
 * language, and each is indexed by which time unit leads the display. The class has no methods, so
 * readers pick an index and read an entry directly. Every table is built once, when the class is
 * initialized. cca_3 is the only table whose text is computed, pulling a count from Titles during
 * that initialization.
 */
package countdown.calendar.lite;

/**
 * Each array is a table of one message in six languages. Its index is the same language position
 * as in languageCodes: 0 English, 1 Russian, 2 Arabic, 3 Polish, 4 Czech, 5 German. Adding a
 * language means adding an entry at the same position in every array. An index past an array's length throws
 * ArrayIndexOutOfBoundsException. The fields are static and not final, so assigning one replaces
 * that table for every reader.
 */
public class Namespace {

	//возможные форматы вывода текста
	public static String str_format_eng[] = { "XXX years months days hh:mm:ss", "XXX months days hh:mm:ss", "XXX days hh:mm:ss", "XXX hours mm:ss", "XXX minutes ss", "XXX seconds" };
	/**
	 * Unlike the other tables, each str_format_ array holds one language. Its six entries run from
	 * the years-first layout at index 0 down to seconds only at index 5; for example, index 2 in
	 * Russian reads days and then чч:мм:сс. All 36 format strings begin with the literal token
	 * XXX.
	 */
	public static String str_format_rus[] = { "XXX лет месяцев дней чч:мм:сс", "XXX месяцев дней чч:мм:сс",
			"XXX дней чч:мм:сс", "XXX часов мм:сс", "XXX минут сс", "XXX секунд" };
	/**
	 * The clock fields here are written HH:MM:SS in upper case. The eng, po, cs and de tables use
	 * lower case and the Russian one uses Cyrillic letters, so any change to these field markers
	 * has to account for each spelling.
	 */
	public static String str_format_ar[] = { 
			"XXX سنوات، أشهر، أيام، HH:MM:SS",
			"XXX أشهر، أيام، HH:MM:SS", 
			"XXX أيام HH:MM:SS", 
			"XXX ساعات MM:SS", 
			"XXX دقيقة SS", 
			"XXX ثانية"
	};
	public static String str_format_po[] = { "XXX lat miesięcy dni hh:mm:ss", "XXX miesięcy dni hh:mm:ss", 
		"XXX dni hh:mm:ss", "XXX godzin mm:ss", "XXX minut ss", "XXX sekund" };
	public static String str_format_cs[] = { "XXX roky, měsíce, dny, hh:mm:ss",
			"XXX měsíce, dny, hh:mm:ss", "XXX dny hh:mm:ss", "XXX hodin mm:ss", "XXX minut ss", "XXX sekund" };
	/**
	 * In the first two entries the Czech, German and Arabic tables separate the unit words with
	 * commas. The English, Russian and Polish tables do not, so the tables differ in punctuation
	 * as well as wording.
	 */
	public static String str_format_de[] = { "XXX jahre, monat, tage, hh:mm:ss",
			"XXX monat, tage, hh:mm:ss", "XXX tage hh:mm:ss", "XXX stunden mm:ss", "XXX minuten ss", "XXX sekunden" };

	/**
	 * One entry per language, in the languageCodes order.
	 */
	public static String loading[] = { "Loading...", "Загрузка...", "تحميل ...", "Ładowanie ...",
			"Naložení ...", "Loading..." };

	/**
	 * The cca_ tables are whole dialog sentences: cca_1 reports a failed database connection,
	 * cca_2 offers an update, cca_3 states the lite event limit and cca_4 asks to confirm
	 * quitting.
	 */
	public static String cca_1[] = {
			"Unable to connect to the database. Check your network connection.",
			"Не удается подключиться к базе. Проверьте подключение к сети.",
			"غير قادر على الاتصال بقاعدة البيانات. التحقق من اتصال الشبكة.",
			"Nie można połączyć się z bazą danych. Sprawdź połączenie sieciowe.",
			"Nelze se připojit k databázi. Zkontrolujte připojení k síti.",
			"Kann nicht in die Datenbank zu verbinden. Überprüfen Sie Ihre Netzwerkverbindung." };

	public static String cca_2[] = {
			"A new version of the program. Want to upgrade?",
			"Обнаружена новая версия программы. Хотите обновить?", "نسخة جديدة من البرنامج. ترغب في الترقية؟",
			"Nowa wersja programu. Chcesz podwyższyć standard?", "Nová verze programu. chtěli byste provést aktualizaci?",
			"Eine neue Version des Programms. Möchten Sie aktualisieren?" };
			
	/**
	 * Titles.count_events_lock is read and turned into text once, when Namespace is initialized,
	 * so the number inside these six sentences does not follow any later change to that value. The
	 * Arabic sentence is stored in right-to-left reading order, so the number is joined after its
	 * first fragment rather than near its end.
	 */
	public static String cca_3[] = { 
			"In the lite version of the application, you can add up to "+Titles.count_events_lock+" events. Do you want to remove the restriction and advertising?", 
			"В lite версии приложения можно добавлять до "+Titles.count_events_lock+" событий. Хотите снять ограничение и рекламу?", 
			". هل تريد إزالة القيود والإعلان؟"+Titles.count_events_lock+" ويمكن في النسخة لايت للتطبيق يمكن ان تضاف الى أحداث", 
			"W wersji lite wniosku, można dodać do "+Titles.count_events_lock+" zdarzeń. Czy chcesz usunąć ograniczenia i reklamy?", 
			"Ve verzi lite žádosti mohou být přidány k této události "+Titles.count_events_lock+" Chcete odstranit omezení a reklamy?",			
			"In der Lite-Version der Anwendung kann zu dem Ereignis hinzugefügt werden "+Titles.count_events_lock+" Wollen Sie die Einschränkung und die Werbung entfernen?" };
			
	public static String cca_4[] = { "Do you really want to quit?",
			"Вы действительно хотите выйти из приложения?", "هل تريد حقا أن تترك؟", "Czy na pewno chcesz zakończyć?",
			"Opravdu chcete skončit?", "Wollen Sie wirklich hinaustreten?" };

	/**
	 * The aea_ arrays hold labels and prompts, one entry per language in the languageCodes
	 * order.
	 */
	public static String aea_1[] = { "Name", "Название", "اسم الحدث", "Nazwa imprezy", "Název události",
			"Name der Veranstaltung", };

	public static String aea_2[] = { "Description", "Описание", "وصف", "Opis", "Popis",
			"Beschreibung" };

	public static String aea_3[] = { "Event date", "Дата события", "تاريخ الحدث", "Data tego wydarzenia",
			"Datum konání", "Datum der Veranstaltung" };

	/**
	 * aea_4 is the prompt for picking a date, while aea_3 is the plain label for the same field.
	 */
	public static String aea_4[] = { "Set event date", "Выберите дату события", "اختيار تاريخ الحدث",
			"Wybierz datę imprezy", "Zvolte datum události", "Wählen Sie das Datum der Veranstaltung" };

	/**
	 * In the Latin and Cyrillic entries this is a lowercase fragment rather than a complete label.
	 */
	public static String aea_5[] = { "and time", "и время", "والوقت", "i czasu", "a čas", "und Zeit" };

	public static String aea_6[] = { "Enter the name of the event", "Для сохранения введите название события",
			"لإنقاذ، أدخل اسم الحدث", "Aby zapisać, wpisać nazwę imprezy", "Chcete-li uložit, zadejte název události",
			"Um zu sparen, geben Sie den Namen des Ereignisses" };
			
	public static String aea_7[] = { 
			"Invalid date of event", 
			"Неверно задана дата события", 
			"غير صالحة للتاريخ الحدث",
			"Nieprawidłowa data zdarzenia", 
			"Neplatné datum konání", 
			"Ungültiges Datum der Veranstaltung"
	};
	
	/**
	 * Five of the six entries start with a space, which is part of the stored text; the Arabic
	 * entry has none.
	 */
	public static String aea_8[] = { " Remove this item?", " Удалить этот объект?", "إزالة هذا البند؟",
			" Usuń ten przedmiot?", " Odstranit tento objekt?", " Entfernen Sie dieses Objekt?" };

	/**
	 * aea_9 and aea_10 form a yes/no pair at matching indexes; the Polish answers are stored in
	 * lower case.
	 */
	public static String aea_9[] = { "Yes", "Да", "نعم", "tak", "Ano", "Ja" };

	public static String aea_10[] = { "No", "Нет", "لا", "nie", "Ne", "Nein" };


	public static String aea_11[] = { "Background color", "Цвет фона", "لون الخلفية", "Kolor tła","Barva pozadí", "Die Hintergrundfarbe" };
	
	public static String aea_12[] = { "Repeat event", "Повтор события", "تكرار الحدث",
			"Powtarzaj wydarzenie", "Opakuj událost", "Wiederholung der Veranstaltung" };
	
	/**
	 * This text matches cra_7 entry for entry, but the two are separate arrays, so editing one
	 * leaves the other unchanged.
	 */
	public static String aea_13[] = { "Without repeat", "Без повтора", "لا تكرر", "Nie powtarzaj",
			"Neopakujte", "Keine wiederholung" };
	
	public static String aea_14[] = { "Every", "Через каждые", "كل", "Każdy", "každý", "Jeder" };

	public static String aea_15[] = { "Font event", "Шрифт события", "الخط أحداث", "Czcionka zdarzenia",
			"Písma akce", "Schrift" };
			
	public static String aea_16[] = { "Change font", "Изменить шрифт", "تغيير الخط", "Zmień czcionkę", 
			"Změna písma", "Ändern Sie die Schriftart der Veranstaltung" };
	
	/**
	 * A short sample text per language. The Polish, Czech and German entries repeat the English
	 * one as separate literals, so changing index 0 does not change them.
	 */
	public static String aea_17[] = { "Abc 123", "Абв 123", "سي 123", "Abc 123", "Abc 123", "Abc 123" };
	
	public static String aea_18[] = { "New event", "Новое событие", "حدث جديد", "Nowe wydarzenie",
			"Nová událost", "Neuer Termin" };
	
	public static String i_1[] = {  "Date and time", "Дата и время", "تنسيق ما تبقى من الوقت",
			"Sformatować pozostałą część czasu", "Formátování zbytek času", "Formatieren Sie den Rest der Zeit" };
	
	public static String i_2[] = {  "Please give your assessment of the application in the market.", 
			"Пожалуйста, дайте Вашу оценку приложению в маркете.", 
			"يرجى إعطاء تقييمكم للتطبيق في المخزن.", 
			"Proszę podać swoje oceny wniosku w sklepie.", 
			"Uveďte prosím své posouzení žádosti v obchodě.",
			"Bitte geben Sie Ihre Bewertung des Antrags in PlayMarket." };
	
	public static String i_3[] = {  "To assess", "Дать оценку", "لتقييم", "Aby ocenić", "Pro posouzení", "Beurteilen" };

	/**
	 * Every entry ends with a colon and a space, so text placed right after it is already
	 * separated.
	 */
	public static String i_4[] = {  "Version of the application: ", "Версия приложения: ", "إصدار التطبيق: ", "Wersja aplikacji: ", "verze aplikace: ", "Version der Anwendung: " };
	
	public static String i_5[] = {  "You can always send me your suggestions for the system. Thank you for your choice!", 
			"Вы всегда можете отправить Ваши предложения. Спасибо за Ваш выбор!", 
			"يمكنك أن ترسل لي دائما اقتراحاتكم للنظام. شكرا لاختياركم!", 
			"Zawsze możesz wysłać swoje propozycje. Dziękujemy za wybór!", 
			"Vždy se můžete poslat své návrhy. Děkujeme vám za vaši volbu!",
			"Sie können immer senden Sie Ihre Vorschläge. Vielen Dank für Ihre Wahl!" };
	
	public static String i_6[] = { "Back", "Назад", "ظهر", "Powrót", "Před", "Back" };
	
	/**
	 * i_7 and i_8 are the long and short wording of the same offer at matching indexes.
	 */
	public static String i_7[] = {  "Download full version of the application", 
			"Скачать полную версию приложения", 
			"تحميل النسخة الكاملة للتطبيق", 
			"Pobierz pełną wersję aplikacji", 
			"Stáhněte si plnou verzi aplikace",
			"Laden Sie die Vollversion der Anwendung" };
	
	public static String i_8[] = {  "Download full version", 
			"Скачать полную версию", 
			"تحميل نسخة كاملة", 
			"Pobierz pełną wersję", 
			"Stáhnout plnou verzi",
			"Download der Vollversion" };
	
	/**
	 * i_9, i_13, i_14, i_15 and i_10 label five text colors by hours relative to the event: more
	 * than 24 left, 3 to 24 left, 0 to 3 left, 0 to 24 passed, and more than 24 passed. For
	 * example, 5 hours before the event falls in the i_13 range and 30 hours after it falls in the
	 * i_10 range. No comparison is done here; the tables only name the ranges.
	 */
	public static String i_9[] = { 
			"The color of the text if there are more than 24 hours (left for 24+)", 
			"Цвет текста если осталось более 24 часов (осталось 24+)",
			"لون النص إذا كان هناك أكثر من 24 ساعة (24 + اليسار)",
			"Kolor tekstu, jeśli istnieje więcej niż 24 godzin (24 + lewo)", 
			"Barva textu, pokud existuje více než 24 hodin (24 + vlevo)", 
			"Die Farbe des Textes, wenn es mehr als 24 Stunden (die restlichen 24 +) sind" };
	
	public static String i_10[] = { 
			"The color of the text if passed more than 24 hours after the event (passed 24+)", 
			"Цвет текста если прошло более 24 часов после события (прошло 24+)", 
			"لون النص عند تمرير أكثر من 24 ساعة بعد وقوع الحدث (عقدت 24 +)", 
			"Kolor tekstu gdy minęło więcej niż 24 godzin po zakończeniu imprezy (który odbył się 24 +)", 
			"Barva textu při předání více než 24 hodin po konání akce koná 24 +)",
			"Text Farbe, wenn mehr als 24 Stunden nach dem Ereignis (statt 24 +) vergangen" };
	
	/**
	 * i_11 and i_12 store their headings already in upper case rather than having case applied at
	 * display.
	 */
	public static String i_11[] = { "SETTINGS", "НАСТРОЙКИ", "وضع المعايير", "USTAWIANIE", "NASTAVENÍ", "EINSTELLUNG" };

	public static String i_12[] = { "INFORMATION", "ИНФОРМАЦИЯ", "معلومات", "INFORMACJE", "INFORMACE", "INFORMACE" };
	
	public static String i_13[] = { 
			"The color of the text if there are less than 24 hours (left for 3-24)", 
			"Цвет текста если осталось менее 24 часов (осталось 3-24)", 
			"لون النص إذا كان هناك أقل من 24 ساعة (من اليسار 3-24)",
			"Kolor tekstu, jeśli jest mniej niż 24 godziny po (lewej stronie, 3-24)", 
			"Barva textu, pokud je méně než 24 hodin (vlevo 3-24)", 
			"Die Farbe des Textes, wenn es weniger als 24 Stunden (von links 3-24) sind" };

	public static String i_14[] = { 
			"The color of the text if there are less than 3 hours (left for 0-3)", 
			"Цвет текста если осталось менее 3 часов (осталось 0-3)",
			"لون النص إذا كان هناك أقل من 3 ساعات (0-3 اليسار)",
			"Kolor tekstu, jeśli jest mniej niż 3 godziny (w lewo 0-3)", 
			"Barva textu, pokud je méně než 3 hodiny (0-3 vlevo)", 
			"Die Farbe des Textes, wenn es weniger als 3 Stunden (0-3 links) sind" };

	public static String i_15[] = { 
			"The color of the text if passed less than 24 hours after the event (passed 0-24)", 
			"Цвет текста если прошло менее 24 часов после события (прошло 0-24)",
			"(وكان 0-24) لون النص إذا استغرق الأمر أقل من 24 ساعة بعد وقوع الحدث",
			"Kolor tekstu, jeżeli miała mniej niż 24 godzin po zakończeniu imprezy (był 0-24)", 
			"Barva textu, pokud to trvalo méně než 24 hodin po události (je 0-24)",
			"Text Farbe, wenn weniger als 24 Stunden nach dem Ereignis (statt 0-24) vergangen" };

	/**
	 * Every non-English entry keeps the English word Language in parentheses, so this label
	 * contains that word whichever index is read.
	 */
	public static String i_16[] = { "Language", "Язык (Language)", "لغة (Language)", "Język (Language)", "Jazyk (Language)",
			"Sprache (Language)" };
	
	/**
	 * Each language name is written in that language, at the same index as its code in
	 * languageCodes.
	 */
	public static String i_17[] = { "English", "Русский", "العربية", "Polski", "Česká", "Deutsch" };

	/**
	 * These are the ISO 639-1 two-letter codes. A code's position here is the index to read from
	 * every language-indexed table, so with six entries the valid indexes are 0 to 5. Reordering
	 * this array without reordering all the other tables pairs codes with the wrong text.
	 */
	public static String languageCodes[] = { "en", "ru", "ar", "pl", "cs", "de" };
	
	public static String cba_1[] = { "Choose the background", "Выберите фон", "اختيار الخلفية",
			"Wybierz tło", "Vyberte si pozadí", "Wählen von" };
	
	public static String cc_1[] = { "Choose the color", "Выберите цвет", "اختيار لون", "Wybierz kolor",
			"Vyberte si barvu", "Wählen Sie eine Farbe" };

	public static String cra_1[] = { "Choose period replay event", "Выберите период повторения события",
			"حدد الحدث فترة العودة", "Wybierz wydarzenie okresami sprawozdawczymi", "Yberte zdaňovacího období událost",
			"Wählen Sie die Wiederkehrperiode von Ereignis" };
			
	/**
	 * cra_2 to cra_7 list repeat periods from shortest to none: hour, day, week, month, year, then
	 * no repeat. cra_1 is the heading over them.
	 */
	public static String cra_2[] = { "Every hour", "Каждый час", "كل ساعة", "Każda godzina", "Každou hodinu",
			"Jeden stunde" };

	public static String cra_3[] = { "Every day", "Каждый день", "كل يوم", "Każdy dzień", "Každý den",
			"Jeden tag" };

	public static String cra_4[] = { "Every week", "Каждую неделю", "كل أسبوع", "Każdy tydzień",
			"Každý týden", "Jede woche" };

	public static String cra_5[] = { "Every month", "Каждый месяц", "كل شهر", "Każdy miesiąc", "Každý měsíc",
			"Jeden monat" };

	public static String cra_6[] = { "Every year", "Каждый год", "في كل عام،", "Każdy rok", "Každý rok",
			"Jedes jahr" };

	/**
	 * This has the same text as aea_13 but is its own array.
	 */
	public static String cra_7[] = { "Without repeat", "Без повтора", "لا تكرر", "Nie powtarzaj", "Neopakujte",
			"Keine wiederholung" };
			
	public static String cf_1[] = { "Choose the font", "Выберите шрифт текста события",
			"حدد الخط لهذا الحدث النص", "Wybierz czcionkę tekstu imprezy", "Vyberte písmo textu akce",
			"Wählen Sie die Schriftart des Textes Veranstaltung" };

	/**
	 * Bold and italic each get their own table, cf_2 and cf_3, indexed by language like the rest.
	 */
	public static String cf_2[] = { "With bold", "Жирным шрифтом", "بالخط العريض", "Pogrubione", "Tučně",
			"In Fettdruck" };
			
	public static String cf_3[] = { "With italic", "С курсивом", "بخط مائل", "Z kursywą", "Z kurzívou",
			"In kursiv" };
	
	public static String ii_1[] = { "Event description", "Описание события", "وصف الحدث",
			"Opis przypadku", "Popis akce", "Beschreibung des Event" };
			
	public static String ii_2[] = { "Create date", "Создан", "التي أنشأتها", "Utworzono", "Založit",
			"Erstellt von" };
			
	/**
	 * This has the same text as aea_3, kept as a separate array, so the two can be changed
	 * independently.
	 */
	public static String ii_3[] = { "Event date", "Дата события", "تاريخ الحدث", "Data tego wydarzenia",
			"Datum konání", "Datum der Veranstaltung" };
	
	/**
	 * The unit arrays hold bare unit words without numbers, plus statePassed and stateUntilEvent
	 * for time passed and time remaining.
	 */
	public static String unitDays[] = { "days", "дней", "أيام", "dni", "dnů", "tage" };

	/**
	 * The unit tables are not in size order: days, hours, minutes and seconds come before years
	 * and months. Their order in the source has no effect, because each table is read by name and
	 * language index only.
	 */
	public static String unitHours[] = { "hours", "часов", "ساعات", "godzin", "hodin", "stunden" };

	public static String unitMinutes[] = { "minutes", "минут", "دقيقة", "minut", "minut", "minuten" };

	public static String unitSeconds[] = { "seconds", "секунд", "ثواني", "sekund", "sekund", "sekunden" };

	/**
	 * For the Polish entry roku, and for the Czech entries let and dnů, the stored word differs
	 * from the one used in the matching str_format_ table. A change to one spelling has to be
	 * repeated by hand in the other.
	 */
	public static String unitYears[] = { "years", "лет", "سنوات", "roku", "let", "jahre" };

	public static String unitMonths[] = { "months", "месяцев", "أشهر", "miesięcy", "měsíců", "monat" };

	public static String statePassed[] = { "passed", "прошло", "وكان", "minął", "prošel", "vergangen" };

	public static String stateUntilEvent[] = { "until the event", "до события", "قبل الحدث", "do wydarzenia",
			"před zahájením akce", "vor dem Ereignis" };
	
}
