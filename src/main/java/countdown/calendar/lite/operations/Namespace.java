/*
 * Stores the localized texts of the three sample events that CountdownCalendarOp.firstStart
 * creates, as six parallel arrays indexed by Titles.language. Every array has six entries in the
 * same language order: English, Russian, Arabic, Polish, Czech, German. A language index must
 * therefore lie between 0 and 5.
 */
package countdown.calendar.lite.operations;

public class Namespace
{
    /**
     * Title and text of the first sample event, the one due at first launch.
     */
    public static String ccao_1[] = new String[]{"The first launch application","Первый запуск приложения","إطلاق أول تطبيق","Pierwsze uruchomienie aplikacji","První start aplikace","Der erste Start der Anwendung"};
    public static String ccao_2[] = new String[]{"The event can be removed if you click on it and hold up to 5 seconds","Событие можно удалить если нажать на него и удерживать до 5 секунд","ويمكن إزالة هذا الحدث إذا كنت اضغط عليها واستيعاب ما يصل إلى 5 ثوان","Zdarzenie może zostać usunięty po kliknięciu na nią i zapisać do 5 sekund","Událost může být odstraněna, pokud na něj kliknete a pojme až 5 sekund","Das Ereignis kann entfernt werden, wenn Sie darauf klicken und halten bis zu 5 Sekunden"};
    /**
     * Title and text of the yearly New Year event.
     */
    public static String ccao_3[] = new String[]{"New year","Новый год","السنة الجديدة","Nowy Rok","Nový rok","Neujahr"};
    public static String ccao_4[] = new String[]{"This event will be repeated every year. You can change the repeat event","Это событие будет повторяться каждый год. Вы можете изменить повтор события","وسوف يتكرر هذا الحدث كل عام. يمكنك تغيير تكرار الحدث","Wydarzenie to będzie powtarzane co roku. Możesz zmienić zdarzenie powtarzania"," Tato akce se bude opakovat každý rok. Můžete změnit události záznam","Diese Veranstaltung wiederholt wird jedes Jahr werden"};
    /**
     * Title and text of the monthly event; the entries other than English name the end of the
     * month.
     */
    public static String ccao_5[] = new String[]{"New month","Конец месяца","نهاية الشهر","Z końcem miesiąca","Konec měsíce","Ende des Monats"};
    public static String ccao_6[] = new String[]{"You can select a different wallpaper for each event","Вы можете выбрать другой фоновый рисунок для каждого события","يمكنك تحديد خلفيات مختلفة لكل حدث","Możesz wybrać inną tapetę dla każdego zdarzenia","Můžete si vybrat jinou tapetu pro každou akci","Sie ein anderes Hintergrundbild für jede Veranstaltung wählen"};
}
