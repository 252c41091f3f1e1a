/*
 * Keeps one shared Language object that records which of eight interface languages is active and
 * serves localized message text from a flat string table. The active language starts as ENGLISH
 * and changes only through set_language, which maps a system language name onto the enum by its
 * leading letters, or through set_language_as_chinese. get_translation then combines a message id
 * with the active language to pick one entry, so the language has to be set before lookups, or
 * every message comes back in English. get_game_config_language is a separate mapping from an
 * integer setting to the enum and leaves the active language untouched. The table layout,
 * NUM_LANGUAGES, MAX_TRANSLATION_STRINGS and the enum order must all agree, or lookups land on the
 * wrong entry.
 */
package com.evsavo.fmm2019;

import android.util.Log;

/**
 * Instances come only from get_instance because the constructor is private. Every caller in the
 * process therefore shares one active language and one table, and changing the language through
 * any reference changes what every later get_translation call returns.
 */
public class Language
{
	/**
	 * Filled by get_instance on its first call and never set back to null anywhere in this class,
	 * so it is null only until that first call.
	 */
	private static Language instance = null;
	
	/**
	 * Gates nearly every Log.i call in set_language. It is false by default and nothing in this
	 * class sets it, so those messages stay silent unless a caller sets the public field. The
	 * message for an unrecognised language name is logged whether or not this is set.
	 */
	public boolean display_debug = false;
	
	/**
	 * Acts as the stride of the table. Message id n starts at entry n * 8, and the guard in
	 * get_translation compares against MAX_TRANSLATION_STRINGS times this value. With 400 entries,
	 * the last valid group start is 49 * 8 = 392. Changing this without regrouping every message
	 * would shift each lookup into a neighbouring message or language.
	 */
	public int NUM_LANGUAGES = 8;					// set to the number of languages - this number is used for internal maths - do NOT set to anything other than the exact number of languages we have
	/**
	 * The declared order matters in two places. get_game_config_language maps the integers 0 to 7
	 * onto these constants in this order, and get_translation adds an offset of 0 to 7 that must
	 * match each language's position within a message group. A new language needs a new constant,
	 * one more entry in every group, a larger NUM_LANGUAGES, a new offset case and a new config
	 * number.
	 */
	public enum LANGUAGE { ENGLISH, FRENCH, ITALIAN, SPANISH, KOREAN, TURKISH, CHINESE_SIMPLIFIED, GERMAN };
	/**
	 * The active language read by get_translation and get_language. It starts as ENGLISH. Lookups
	 * made before set_language runs, or after set_language returns early on a null name, therefore
	 * come back in English.
	 */
	LANGUAGE device_language = LANGUAGE.ENGLISH;
	
	// Strings are stored in groups of NUM_LANGUAGES entries, one per language in LANGUAGE order.
	String [] translation_strings = {
	
		//insufficient memory
		"The device does not have enough free space available at present for Football Manager Mobile to fully install",
		"L'appareil ne dispose pas de suffisamment d'espace pour l'installation complète de Football Manager Mobile",
		"Il dispositivo non contiene spazio a sufficienza per installare Football Manager Mobile",
		"El dispositivo no tiene la memoria libre suficiente en este momento para instalar Football Manager Mobile correctamente",
		"현재 이 장치에는 풋볼 매니저 모바일을 완전히 설치하기에 충분한 여유 공간이 없습니다",
		"Football Manager Mobile'ın tam olarak yüklenmesi için şu an cihazda yeterince boş alan yok",
		"设备空间不足，无法完整安装足球经理移动版",
		"Das Gerät verfügt derzeit nicht über genügend freien Speicherplatz für die vollständige Installation von Football Manager Mobile",
		
		//storage mount request
		"A mounted storage device is required to install the Football Manager Mobile data",
		"Un périphérique de stockage externe est nécessaire à l'installation des données de Football Manager Mobile",
		"Per installare i dati di Football Manager Mobile serve di una periferica di memorizzazione",
		"Se necesita un dispositivo de almacenamiento montado para instalar los datos de Football Manager Mobile.",
		"풋볼 매니저 모바일 데이터를 설치하려면 탑재된 저장 장치가 필요합니다",
		"Football Manager Mobile verilerini yüklemek için takılı bir depolama cihazı gerekli",
		"需要挂载储存设备才可安装足球经理移动版数据",
		"Ein angeschlossenes Speichergerät wird benötigt, um die Daten des Football Manager Mobile zu installieren",
		
		//purchase confirm
		"Confirm Data Download",
		"Confirmez le téléchargement des données",
		"Conferma download dei dati",
		"Confirmar descarga de datos",
		"데이터 다운로드 확인",
		"Veri İndirmeyi Onayla",
		"确认数据下载",
		"Download der Daten bestätigen",
		
		//purchase confirm text
		"In order to run Football Manager Mobile the game needs to fetch the latest skin data from our servers. Note that your device currently does not have enough free space to allow player pictures to install - please confirm it is OK to download basic skin data:",
		"Afin de lancer Football Manager Mobile, le jeu doit récupérer les dernières données de nos serveurs. Remarque : votre appareil n'a pas d'espace suffisant pour permettre l'installation des images de joueurs. Veuillez confirmer si vous voulez télécharger les données d'apparence de base :",
		"Per poter avviare Football Manager Mobile, il gioco deve recuperare i dati più recenti dai nostri server. Il tuo dispositivo non ha abbastanza spazio libero per poter installare le immagini dei giocatori. Confermare il download delle skin di base?",
		"Para poder iniciar Football Manager Mobile, el juego necesita recopilar los últimos datos de nuestros servidores. Ten en cuenta que tu dispositivo no tiene espacio libre suficiente para instalar imágenes de jugador. Confirma que estás de acuerdo con la descarga de datos de la apariencia básica:",
		"풋볼 매니저 모바일 게임을 실행하려면 서버에서 최신 스킨 데이터를 가져와야 합니다. 현재 이 장치에는 선수 사진을 설치하기 위한 여유 공간이 부족합니다. 기본 스킨 데이터 다운로드로 괜찮은지 확인해 주십시오:",
		"Football Manager Mobile'ın çalışabilmesi için oyunun sunucularımızdan en yeni tema verilerini getirmesi gerekiyor. Cihazınızda şu an oyuncu resimlerinin yüklenmesine yetecek kadar boş alan bulunmuyor. Lütfen temel tema verilerini indirmenin uygun olduğunu onaylayın.",
		"为确保正常运行足球经理移动版，游戏需要从服务器获取最新外观数据。您目前设备空间不足，无法安装球员图片。请确认是否可以下载基础外观数据：",
		"Damit Football Manager Mobile funktioniert, muss das Spiel die neuesten Skin-Daten von unseren Servern abrufen. Beachten Sie, dass Ihr Gerät derzeit nicht über genügend freien Speicherplatz verfügt, um die Installation von Spielerbildern zu ermöglichen. Bitte bestätigen Sie, dass das Herunterladen der Basis-Skin-Daten in Ordnung ist:",
		
		//purchase downloader
		"Football Manager Mobile downloader",
		"Téléchargeur pour Football Manager Mobile",
		"Procedura di download di Football Manager Mobile",
		"Descargador de Football Manager Mobile",
		"풋볼 매니저 모바일 다운로더",
		"Football Manager Mobile indiricisi",
		"足球经理移动版下载器",
		"Downloader Football Manager Mobile",
		
		//purchase download error.
		"A problem was encountered while downloading the data, please relaunch the application and try again.",
		"Une erreur est survenue pendant le téléchargement des données, veuillez relancer l'application et réessayer.",
		"Si è verificato un problema durante il download dei dati. Riavvia l'applicazione e riprova.",
		"Se ha producido un problema al descargar los datos. Vuelve a ejecutar la aplicación e inténtalo de nuevo.",
		"데이터를 다운로드하는 과정에서 문제가 발생했습니다. 애플리케이션을 재실행하고 다시 시도하십시오.",
		"Veriler indirilirken bir sorunla karşılaşıldı, lütfen uygulamayı yeniden başlatıp tekrar deneyin.",
		"下载数据出现问题，请重启应用再次尝试。",
		"Beim Herunterladen der Daten ist ein Problem aufgetreten. Bitte starten Sie die Anwendung erneut und versuchen Sie es noch einmal.",
		
		//purchase dl error title
		"Download Error",
		"Erreur de téléchargement",
		"Errore durante il download",
		"Error al descargar",
		"다운로드 오류",
		"İndirme Hatası",
		"下载错误",
		"Download-Fehler",
		
		// purchase connection problem
		"An error occurred while trying to download the data, please check your connection and indicate if you wish to try again?",
		"Une erreur est survenue pendant le téléchargement des données. Veuillez vérifier votre connexion et indiquer si vous désirez réessayer.",
		"Si è verificato un errore durante il download dei dati. Controllare lo stato della connessione. Riprovare?",
		"Se ha producido un error al intentar descargar los datos; comprueba tu conexión e indica si deseas intentarlo de nuevo.",
		"데이터를 다운로드하려는 과정에서 오류가 발생했습니다. 연결 상태를 확인하고 다시 시도하시겠습니까?",
		"Verileri indirmeye çalışırken bir hata oluştu, lütfen bağlantınızı kontrol edin ve tekrar denemek isteyip istemediğiniz belirtin.",
		"下载数据出现错误，请查看网络连接并确认是否重试？",
		"Beim Versuch, die Daten herunterzuladen, ist ein Fehler aufgetreten. Überprüfen Sie Ihre Verbindung und geben Sie an, ob Sie es erneut versuchen möchten.",
		
		//downloading status
		"Downloading Football Manager Mobile Data",
		"Téléchargement des données de Football Manager Mobile",
		"Download dei dati di Football Manager Mobile",
		"Descarga de datos de Football Manager Mobile",
		"풋볼 매니저 모바일 데이터 다운로드 중",
		"Football Manager Mobile Verileri İndiriliyor",
		"足球经理移动版数据下载中",
		"Daten des Football Manager Mobile werden heruntergeladen",
		
		//installing status
		"Installing Game Data",
		"Installation des données de Football Manager Mobile",
		"Installazione dei dati di gioco",
		"Instalación de datos de juego",
		"게임 데이터 설치 중",
		"Oyun Verileri Yükleniyor",
		"游戏数据安装中",
		"Spieldaten werden installiert",
		
		//progress info text
		"Please wait - unzipping latest skin data to SD Card, this will only happen once but might take a while.",
		"Veuillez patienter. Décompression des dernières données de jeu sur la carte SD en cours. Cela n'arrivera qu'une fois mais peut demander du temps.",
		"Attendere... Estrazione dei dati di gioco più recenti sulla scheda SD. Questa azione si verifica una volta sola ma potrebbe richiedere qualche minuto.",
		"Espera: descomprimiendo los últimos datos de juego a la tarjeta SD; esto solo ocurre una vez, pero puede llevar un rato.",
		"잠시만 기다리십시오. SD 카드에 최신 스킨 데이터 압축을 풀고 있습니다. 이 작업은 한 번만 수행되지만 시간이 좀 걸립니다.",
		"Lütfen bekleyin. En yeni tema verileri SD karta çıkarılıyor, bu işlem sadece bir kez gerçekleşecek fakat biraz zaman alabilir.",
		"请稍等 - 正在将最新外观数据解压到SD卡。只需解压一次，但是需要等待一段时间。",
		"Bitte etwas Geduld - Neueste Skin-Daten werden auf die SD-Karte entpackt. Dies ist ein einmaliger Vorgang, kann aber eine Weile dauern.",
		
		//crash warning
		"FM19 Mobile unable to start",
		"Impossible de démarrer FM19 Mobile",
		"Impossibile avviare FM19 Mobile",
		"Imposible iniciar FM19 Mobile",
		"FM19 Mobile을 시작할 수 없습니다",
		"FM19 Mobile başlatılamıyor",
		"足球经理移动版2019无法启动",
		"FM19 Mobile kann nicht gestartet werden",
		
		//crash warning message x3
		"Common reasons for this are:\n"
					+ "(1) Data was corrupted during download or install - please see the Football Manager Mobile FAQ on the Sports Interactive website for steps to rectify.\n"
					+ "(2) Device is being used as storage medium for a personal computer.\n"
					+ "(3) Not enough space on device.",
		"Les raisons courantes pour ceci sont : \n"
					+ "(1) Les données se sont corrompues durant le téléchargement ou l'installation. Veuillez consulter la FAQ de Football Manager Mobile sur le site de Sports Interactive pour connaître la marche à suivre.\n"
					+ "(2) L'appareil est en cours d'utilisation comme périphérique de stockage pour un ordinateur personnel.\n"
					+ "(3) L'appareil ne dispose pas d'espace suffisant.",
		"Può essere causato da:\n"
					+ "(1) Dati danneggiati durante il download o l'installazione - consulta la sezione delle domande più frequenti di Football Manager Mobile sul sito di Sports Interactive per riprovare.\n"
					+ "(2) Il dispositivo è impiegato come periferica di memoria per il PC.\n"
					+ "(3) Spazio libero sul dispositivo insufficiente.",
		"Las causas habituales son:\n"
					+ "(1) los datos se han dañado durante la descarga o la instalación; consulta la sección de preguntas frecuentes de Football Manager Mobile, en el sitio web de Sports Interactive, para saber cómo solucionarlo.\n"
					+ "(2) Usas tu dispositivo como medio de almacenamiento de un ordenador personal.\n"
					+ "(3) No hay espacio suficiente en el dispositivo.",
		"이 문제의 흔한 원인:\n"
					+ "(1)다운로드나 설치 중에 데이터가 손상됨. - Sports Interactive 웹사이트의 풋볼 매니저 모바일 FAQ에서 해결 방법을 확인하십시오.\n"
					+ "(2)장치가 PC의 저장 매체로 이용되고 있음.\n"
					+ "(3)장치에 여유 공간이 부족함.",
		"Bunun yaygın nedenleri:\n"
					+ "(1) Veriler indirme veya yükleme sırasında bozulmuş olabilir. Düzeltme adımları için lütfen Sports Interactive web sitesindeki Football Manager Mobile SSS bölümüne bakın.\n"
					+ "(2) Cihaz, bir bilgisayar için depolama ortamı olarak kullanılıyor olabilir.\n"
					+ "(3) Cihazda yeterince yer bulunmuyor olabilir.",
		"常见原因如下： \n"
					+ "(1)在下载或安装过程中数据损坏。请浏览Sports Interactive网站中的足球经理移动版问答解疑区查看修改步骤。 \n"
					+ "(2)该设备被当成个人电脑的储存工具。 \n"
					+ "(3)设备空间不足。",
		"Häufige Gründe dafür sind:\n"
					+ "(1) Daten wurden während des Downloads oder der Installation beschädigt - bitte lesen Sie die FAQ zum Football Manager Mobile auf der Website von Sports Interactive für mögliche Lösungsschritte.\n"
					+ "(2) Das Gerät wird als Speichermedium für einen PC genutzt.\n"
					+ "(3) Nicht genug Platz auf dem Gerät.",
		
		//install failure warning
		"FM19 Mobile unable to install",
		"Impossible d'installer FM19 Mobile",
		"Impossibile installare FM19 Mobile",
		"Imposible instalar FM19 Mobile",
		"FM19 Mobile을 설치할 수 없습니다",
		"FM19 Mobile yüklenemiyor",
		"无法安装足球经理移动版2019",
		"FM19 Mobile kann nicht installiert werden",
		
		//install failure warning message x3
		"Common reasons for this are:\n"
					+ "(1) Data was corrupted during download or install - please see the Football Manager Mobile FAQ on the Sports Interactive website for steps to rectify.\n"
					+ "(2) Device is being used as storage medium for a personal computer.\n"
					+ "(3) Not enough space on device.",
		"Les raisons communes pour ceci sont : \n"
					+ "(1) Les données se sont corrompues durant le téléchargement ou l'installation. Veuillez consulter la FAQ de Football Manager Mobile sur le site de Sports Interactive pour connaître la marche à suivre.\n"
					+ "(2) L'appareil est en cours d'utilisation comme périphérique de stockage pour un ordinateur personnel.\n"
					+ "(3) L'appareil ne dispose pas d'espace suffisant.",
		"Può essere causato da:\n"
					+ "(1) Dati danneggiati durante il download o l'installazione - consulta la sezione delle domande più frequenti di Football Manager Mobile sul sito di Sports Interactive per riprovare.\n"
					+ "(2) Il dispositivo è impiegato come periferica di memoria per il PC.\n"
					+ "(3) Spazio libero sul dispositivo insufficiente.",
		"Las causas habituales son:\n"
					+ "(1) los datos se han dañado durante la descarga o la instalación; consulta la sección de preguntas frecuentes de Football Manager Mobile, en el sitio web de Sports Interactive, para saber cómo solucionarlo.\n"
					+ "(2) Usas tu dispositivo como medio de almacenamiento de un ordenador personal.\n"
					+ "(3) No hay espacio suficiente en el dispositivo.",
		"이 문제의 흔한 원인:\n"
					+ "(1)다운로드나 설치 중에 데이터가 손상됨. - Sports Interactive 웹사이트의 풋볼 매니저 모바일 FAQ에서 해결 방법을 확인하십시오.\n"
					+ "(2)장치가 PC의 저장 매체로 이용되고 있음.\n"
					+ "(3)장치에 여유 공간이 부족함.",
		"Bunun yaygın nedenleri:\n"
					+ "(1) Veriler indirme veya yükleme sırasında bozulmuş olabilir. Düzeltme adımları için lütfen Sports Interactive web sitesindeki Football Manager Mobile SSS bölümüne bakın.\n"
					+ "(2) Cihaz, bir bilgisayar için depolama ortamı olarak kullanılıyor olabilir.\n"
					+ "(3) Cihazda yeterince yer bulunmuyor olabilir.",
		"常见原因如下： \n"
					+ "(1)在下载或安装过程中数据损坏。请浏览Sports Interactive网站中的足球经理移动版问答解疑区查看修改步骤。 \n"
					+ "(2)该设备被当成个人电脑的储存工具。 \n"
					+ "(3)设备空间不足。",
		"Häufige Gründe dafür sind:\n"
					+ "(1) Daten wurden während des Downloads oder der Installation beschädigt - bitte lesen Sie die FAQ zum Football Manager Mobile auf der Website von Sports Interactive für mögliche Lösungsschritte.\n"
					+ "(2) Das Gerät wird als Speichermedium für einen PC genutzt.\n"
					+ "(3) Nicht genug Platz auf dem Gerät.",
		
		//confirm
		"Confirm","Confirmer","Conferma","Confirmar","확인","Onayla","确认","Bestätigen",
		//ok
		"Ok","Ok","Ok","Vale","OK","Tamam","确定","Ok",
		//cancel
		"Cancel","Annuler","Annulla","Cancelar","취소","İptal","取消","Abbrechen",
		//warning
		"Warning","Avertissement","Attenzione","Aviso","경고","Uyarı","提醒","Warnung",
		//wifi warning message
		"You are not connected to Wi-Fi and will be downloading data using your mobile provider. Please indicate if you want to continue your download (not recommended).",
		"Vous n'êtes pas connecté en Wi-Fi et allez télécharger les données avec votre fournisseur mobile. Veuillez indiquer si vous désirez poursuivre le teléchargement (non recommandé).",
		"Connessione Wi-Fi interrotta. Il download dei dati sarà effettuato tramite il tuo gestore telefonico. Continuare il download (non consigliato)?",
		"No estás conectado a una red Wi-Fi y descargarás los datos a través de tu proveedor de telefonía móvil. Indica si quieres continuar con la descarga (no recomendado).",
		"Wi-Fi에 연결되어 있지 않으므로 모바일 공급자의 데이터 네트워크를 통해 데이터를 다운로드합니다. 다운로드를 계속할지 확인해 주십시오(권장하지 않음).",
		"Wi-Fi ağına bağlı değilsiniz ve verileri, mobil sağlayıcınızı kullanarak indireceksiniz. Lütfen indirmeye devam etmek isteyip istemediğinizi belirtin (tavsiye edilmez).",
		"您没有连接到无线网络，将通过移动设备下载数据。请确认是否继续下载（不建议）。",
		"Sie sind nicht per WLAN verbunden und laden Daten über Ihren Mobilfunkanbieter herunter. Bitte geben Sie an, ob Sie Ihren Download fortsetzen möchten (nicht empfohlen).",
		
		//purchase continue
		"Continue","Continuer","Continua","Continuar","계속하기","Devam et","继续","Weiter",
		
		//purchase retry
		"Retry","Réessayer","Riprova","Reanudar","재시도","Tekrar dene","重试","Wiederholen",
		
		//purchase finished title
		"FM19 Mobile Installed","FM19 Mobile a été installé","FM19 Mobile installato","FM19 Mobile Instalado","FM19 Mobile 설치 완료","FM19 Mobile Yüklendi","已安装足球经理移动版2019","FM19 Mobile installiert",
		
		//purchase finished message
		"The game has been installed successfully. Please click 'Ok' and then restart the program.",
		"L'installation du jeu a réussi. Veuillez sélectionner 'Ok' puis relancer le programme.",
		"Il gioco è stato installato con successo. Seleziona 'Ok' e riavvia l'applicazione.",
		"El juego se ha instalado correctamente. Por favor, selecciona 'Ok' y entonces reinicia el programa.",
		"게임이 성공적으로 설치되었습니다. OK를 클릭하고 프로그램을 다시 시작하십시오.",
		"Oyun başarıyla yüklendi. Lütfen 'Tamam'a' tıklayın ve programı yeniden başlatın.",
		"游戏安装成功。请点击‘确定’并重启",
		"Das Spiel wurde erfolgreich installiert. Bitte klicken Sie auf 'Ok' und starten Sie das Programm neu.",
		
		//cannot access sd card title
		"Unable to access SD Card",
		"Impossible d'accéder à la carte SD",
		"Impossibile accedere alla scheda SD",
		"Imposible acceder a la tarjeta SD",
		"SD 카드에 액세스할 수 없습니다",
		"SD Karta erişilemiyor",
		"无法查看SD卡",
		"Zugriff auf SD-Karte nicht möglich",
		
		//cannot access sd card msg
		"The app is currently unable to access the device's SD Card. Please ensure the card is not being shared with a computer and restart the application.",
		"L'application n'arrive pas à accéder à la carte SD de l'appareil. Veuillez vérifier que la carte mémoire n'est pas partagée avec un ordinateur puis relancer l'application.",
		"L'applicazione non può accedere alla scheda SD del dispositivo. Assicurarsi che la scheda  non sia condivisa con un computer e riavviare l'applicazione.",
		"En estos momentos, la aplicación no puede acceder a los dispositivos de las tarjetas SD. Por favor, asegúrate de que la tarjeta no está siendo compartida con un ordenador y reinicia la aplicación.",
		"현재 앱이 장치의 SD 카드에 액세스하지 못하고 있습니다. SD 카드가 PC와 공유되고 있지 않은지 확인한 다음 앱을 다시 시작하십시오.",
		"Uygulama şu an cihazın SD kartına erişemiyor. Lütfen kartın bir bilgisayarla paylaşılmadığından emin olun ve uygulamayı yeniden başlatın.",
		"游戏目前无法进入设备SD卡。请确保没有与电脑共用SD卡并重启应用。",
		"Die App kann derzeit nicht auf die SD-Karte des Geräts zugreifen. Bitte stellen Sie sicher, dass die Karte nicht mit einem Computer geteilt wird und starten Sie die Anwendung neu.",
		
		//low rez warning msg
		"This device does not have a high enough resolution to support playing the game, 480x320 minimum resolution required. Please contact us via the Sports Interactive forums to let us know which device you are using so we can make sure it is correctly blocked for purchase.",
		"Cet appareil n'a pas une résolution suffisante pour permettre de jouer au jeu, une résolution minimum de 480x320 étant requise. Veuillez nous faire savoir quel appareil vous utilisez via les forums de Sports Interactive afin que nous puissions bloquer son achat si besoin est.",
		"Questo dispositivo non ha un alta risoluzione sufficiente a sostenere il gioco, che richiede ne richiede una minima di 480x320. Contattaci nel forum di Sports Interactive e facci sapere quale dispositivo stai usando, così da permetterci di bloccarne l'acquisto.",
		"Este dispositivo no tiene una resolución suficientemente alta para ser compatible con el juego. Se requiere una resolución mínima de 480x320. Ponte en contacto con nosotros a través de los foros de Sports Interactive y haznos saber el tipo de dispositivo que estás usando para asegurarnos de que bloqueamos las compras desde el mismo.",
		"이 장치는 게임을 플레이하는 데 필요한 최소 해상도인 480x320을 지원하지 않습니다. Sports Interactive 포럼을 통해 어떤 장치를 쓰고 계신지 알려 주시면 해당 장치로 앱을 구매할 수 없도록 조치하겠습니다.",
		"Bu cihaz, oyunu oynamayı destekleyecek kadar yüksek çözünürlüğe sahip değil. En az 480x320 çözünürlük gerekli. Lütfen Sports Interactive forumları üzerinden bizimle iletişime geçerek bize hangi cihazı kullandığınızı bildirin ve biz de bu cihazın satın alım için doğru şekilde engellenmesini sağlayalım.",
		"设备像素过低，无法进行游戏，最低像素要求是480x320。请在Sports Interactive论坛联系我们，告诉我们您使用的设备，以便我们禁止该设备购买游戏。",
		"Dieses Gerät verfügt nicht über eine ausreichend hohe Auflösung, um das Spiel zu unterstützen. Die Mindestauflösung beträgt 480x320. Bitte kontaktieren Sie uns über die Foren von Sports Interactive, um uns mitzuteilen, welches Gerät Sie verwenden, damit wir nachprüfen können, dass es korrekterweise für den Kauf gesperrt ist.",
		
		//force install
		"Force install","Forcer","Forza installazione","Forzar instalación","강제 설치","Yüklemeye zorla","强制安装","Installation erzwingen",
		
		//quit message title
		"Are you sure you want to exit the game?",
		"Sortir du jeu?",
		"Sicuro di voler uscire dal gioco?",
		"¿Salir del juego?",
		"정말로 게임을 종료하시겠습니까?",
		"Oyundan çıkmak istediğinize emin misiniz?",
		"您确认要退出游戏吗？",
		"Sind Sie sicher, dass Sie das Spiel beenden möchten?",
		
		//storekit restore dialogue
		"Restoring Transactions",
		"Reprise des transactions",
		"Ripristino Acquisti",
		"Restableciendo transacciones",
		"구매 내역 복원 중",
		"İşlemler Geri Alınıyor",
		"恢复事务中",
		"Transaktionen wiederherstellen",
		
		//no sk support dialogue title
		"In-App Transactions not supported on this device",
		"Les achats intégrés ne sont pas compatibles avec cet appareil",
		"Acquisti In-App non disponibili su questo dispositivo",
		"Las compras integradas no son compatibles con este dispositivo",
		"이 장치는 인앱 구매를 지원하지 않습니다",
		"Uygulama İçi İşlemler bu cihazda desteklenmiyor",
		"此设备不支持应用内交易",
		"In-App-Transaktionen werden auf diesem Gerät nicht unterstützt",
		
		//purchase failed title
		"Purchase attempt failed",
		"Échec de l’achat",
		"Acquisto non riuscito",
		"No se ha completado la compra",
		"구매 시도 실패",
		"Satın alma denemesi başarısız oldu",
		"购买失败",
		"Kaufversuch fehlgeschlagen",
		
		//purchase success title
		"Purchase completed",
		"Achat réussi",
		"Acquisto completato",
		"Compra completada",
		"구매 완료",
		"Satın alım tamamlandı",
		"购买完成",
		"Kauf abgeschlossen",
		
		//purchase confirmation dialogue
		"In order to run Football Manager Mobile the game needs to fetch the latest skin data from our servers, please indicate whether you wish to include player pictures where licensed (large download) or just the basic skin data required for the game.",
		"Afin de lancer Football Manager Mobile, le jeu doit récupérer les dernières données d'apparence de nos serveurs. Veuillez indiquer si vous désirez inclure les images des joueurs (grand téléchargement) ou simplement les données d'apparence de base pour le jeu.",
		"Per avviare Football Manager Mobile, il gioco deve poter recuperare i dati più recenti dai nostri server. Includere le immagini dei giocatori con licenza (download lento) o solo le skin di base richieste dal gioco?",
		"Para poder iniciar Football Manager Mobile, el juego necesita recopilar los últimos datos de nuestros servidores; indica si deseas incluir imágenes de los jugadores con licencia (descarga completa) o solo la apariencia básica necesaria para jugar.",
		"풋볼 매니저 모바일 게임을 실행하려면 서버에서 최신 스킨 데이터를 가져와야 합니다. 허가받은 선수 사진(대용량 다운로드)을 포함할지 아니면 게임에 필요한 기본 스킨 데이터만 다운로드할지 선택하십시오.",
		"Football Manager Mobile'ın çalışabilmesi için oyunun sunucularımızdan en yeni tema verilerini getirmesi gerekiyor. Sadece oyun için gerekli olan temel tema verilerini mi istiyorsunuz ya da  (büyük boyutlu indirme) dâhil lisanlı oyuncu resimlerini mi istiyorsunuz, lütfen belirtiniz.",
		"为确保足球经理移动版正常运行，游戏需要从服务器获取最新外观数据。请确认是否要包含球员图片（下载量大）还是仅需游戏所需的基础外观数据。",
		"Damit Football Manager Mobile funktioniert, muss das Spiel die neuesten Skin-Daten von unseren Servern abrufen. Bitte geben Sie an, ob Sie die lizenzierten Spielerbilder (großer Download) oder nur die für das Spiel erforderlichen Basis-Skin-Daten herunterladen möchten.",
		
		//include player pictures
		"Player Pictures","Grand téléchargement","Immagini dei giocatori","Descarga completa","선수 사진","Oyuncu Resimleri","球员图片","Spielerbilder",
		
		//basic data only
		"Basic Data Only","Données de base seulement","Solo dati essenziali","Descarga Básica","기본 데이터만","Sadece Temel Veriler","仅需基础数据","Nur Basis-Daten",
		
		//Invalid License
		"Could not verify licence with Google Play Store. Please ensure you have an official copy of the game and check your connection to Play Store. If you have received this message in error, please contact SEGA customer support including your Google Play Receipt ID and the following reference number: help@support.example",
		"Impossible de vérifier la licence de Google Play Store. Veuillez vous assurer que vous possédez une version officielle du jeu et vérifiez votre connexion au Play Store. Si vous avez reçu ce message par erreur, veuillez contacter le service clientèle de SEGA en incluant le numéro de référence suivant : help@support.example",
		"Impossibile verificare la licenza con Google Play. Assicurati di avere una copia originale del gioco e verifica la connessione a Google Play. Se hai ricevuto questo messaggio per errore, contatta l'Assistenza clienti SEGA (help@support.example) e fornisci tua ricevuta di Google e il seguente codice di riferimento.",
		"No ha sido posible verificar la licencia de Google Play Store. Comprueba que posees una copia original del juego y comprueba tu conexión al Play Store. Si has recibido este mensaje por error, por favor, ponte en contacto con el servicio de atención al cliente de SEGA e incluye su recibo y el siguiente número de referencia: help@support.example.",
		"Google Play 스토어와 라이선스를 인증하지 못했습니다. 공식 게임을 가지고 있는지 확인하고 Play 스토어와의 연결을 확인하십시오. 문제가 없는데 이 메시지를 받았다면, 영수증에 있는 Google Play 주문 번호와 다음 참고 숫자를 함께 기재하여 SEGA 고객 지원으로 연락 주십시오: help@support.example",
		"Google Play Store ile lisans doğrulanamadı. Lütfen oyunun resmî bir kopyasına sahip olduğunuzdan emin olun ve Play Store bağlantınızı kontrol edin. Bu mesajı yanlışlıkla aldıysanız lütfen Google Play referans numarasını ileterek SEGA müşteri destek ekibi ile iletişime geçin: help@support.example",
		"无法与谷歌商店验证版权。请确保您的游戏是官方正版并查看与商店的连接是否正常。如果您错误收到这条信息，请联系世嘉客服help@support.example并附上以下识别号：",
		"Die Lizenz im Google Play Store konnte nicht verifiziert werden. Bitte stellen Sie sicher, dass Sie eine offizielle Kopie des Spiels besitzen und überprüfen Sie Ihre Verbindung zum Play Store. Wenn Sie diese Nachricht fälschlicherweise erhalten haben, wenden Sie sich bitte an den SEGA-Kundensupport, einschließlich Ihrer Google Play Receipt ID und der folgenden Referenznummer: help@support.example",
		
		//Purchase error 6
		"Your maximum daily download limit has been exceeded. If you have received this message in error, please contact help@support.example and provide the following information.",
		"Votre limite quotidienne de téléchargements a été atteinte. Si vous avez reçu ce message par erreur, veuillez contacter help@support.example en leur fournissant les informations suivantes.",
		"Hai superato il limite massimo giornaliero di download. Se hai ricevuto questo messaggio per errore, contatta help@support.example e fornisci le seguenti informazioni.",
		"Has sobrepasado tu límite diario de descargas. Si has recibido este mensaje por error, ponte en contacto con help@support.example y comunícales la siguiente información.",
		"일일 최대 다운로드 제한을 초과했습니다. 문제가 없는데 이 메시지를 받았으면 다음 정보를 포함하여 help@support.example로 연락 주십시오.",
		"Günlük maksimum indirme sınırına ulaştınız. Bu mesajı yanlışlıkla aldıysanız lütfen help@support.example ile iletişime geçin ve şu bilgiyi sağlayın.",
		"您已达每日下载上限。如果您错误收到这条信息，请联系help@support.example并附上以下信息。",
		"Ihr maximales tägliches Download-Limit wurde überschritten. Wenn Sie diese Nachricht fälschlicherweise erhalten haben, wenden Sie sich bitte an help@support.example und geben Sie die folgenden Informationen an.",
		
		//Purchase error 8
		"The download failed because the server returned an error. Please check the date and time on your device. For further help, contact help@support.example and provide the following information.",
		"Échec du téléchargement : le réseau a généré une erreur. Veuillez vérifier la date et l’heure de votre appareil. Pour obtenir plus d’aide, veuillez contacter help@support.example en leur fournissant les informations suivantes.",
		"Il download non è riuscito perché il server ha riportato un errore. Controlla l'ora e la data sul tuo dispositivo. Per ulteriore assistenza, contatta help@support.example e fornisci le seguenti informazioni.",
		"No se ha completado la descarga porque el servidor ha detectado un error. Comprueba la fecha y la hora de tu dispositivo. Para obtener más ayuda, ponte en contacto con help@support.example y proporciónales la siguiente información.",
		"서버에서 오류를 반환하여 다운로드에 실패했습니다. 장치의 날짜와 시간을 확인하십시오. 도움이 더 필요하면 다음 정보를 포함하여 help@support.example로 연락 주십시오.",
		"Sunucu bir hata verdiği için indirme başarısız oldu. Lütfen cihazınızdaki tarihi ve saati kontrol edin. Daha fazla yardım için help@support.example ile iletişime geçin ve şu bilgiyi sağlayın.",
		"服务器返回错误，下载失败。请查看您设备上的数据和时间。如需更多帮助，请联系help@support.example并附上以下信息。",
		"Der Download ist fehlgeschlagen, weil der Server einen Fehler gemeldet hat. Bitte überprüfen Sie Datum und Uhrzeit auf Ihrem Gerät. Wenden Sie sich für weitere Hilfe an help@support.example und geben Sie die folgenden Informationen an.",
		
		//Device ID
		"Android Device ID: %1$s",
		"Identifiant de l'appareil Android: %1$s",
		"ID Dispositivo Android: %1$s",
		"Dispositivo Android: %1$s",
		"Android 장치 ID: %1$s",
		"Android Cihaz Kimliği: %1$s",
		"安卓设备ID： %1$s",
		"Android-Geräte-ID: %1$s",
		
		//Purchase error 9
		"Unable to connect to download servers. Please make sure a network connection is available and Google Play is installed. Please check your device is set to the correct date and time. For further help, contact help@support.example.",
		"Impossible de se connecter aux serveurs de téléchargement. Assurez-vous qu’une connexion réseau soit disponible et que Google Play soit installé. Veuillez vérifier que votre appareil soit réglé à la date et à l’heure correctes. Pour obtenir plus d’aide, veuillez contacter help@support.example.",
		"Impossibile connettersi ai server per effettuare il download. Assicurati che la connessione sia disponibile e che Google Play sia installato. Verifica inoltre che la data e l'ora sul tuo dispositivo siano corrette. Per ulteriore assistenza, contatta help@support.example.",
		"No se ha podido conectar con los servidores de descarga. Asegúrate de tener una conexión a la red disponible y Google Play instalado. Comprueba que tu dispositivo tiene la fecha y la hora correctas. Para obtener más ayuda, ponte en contacto con help@support.example.",
		"다운로드 서버와 연결할 수 없습니다. 네트워크 연결을 이용할 수 있는지, 그리고 Google Play가 설치되어 있는지 확인하십시오. 장치의 날짜와 시간이 올바른지도 확인하십시오. 도움이 더 필요하면 help@support.example로 연락 주십시오.",
		"İndirme sunucularına bağlanılamıyor. Lütfen ağ bağlantınızın mevcut olduğundan ve Google Play'in yüklü olduğundan emin olun. Lütfen cihazınızın tarihinin ve saatinin doğru ayarlanıp ayarlanmadığını kontrol edin. Daha fazla yardım için help@support.example ile iletişime geçin.",
		"无法连接到下载服务器。请确保网络连接正常并已安装谷歌商店。请查看设备数据和时间设置是否正确。如需更多帮助，请联系help@support.example。",
		"Verbindung zu Download-Servern nicht möglich. Stellen Sie sicher, dass eine Netzwerkverbindung verfügbar und Google Play installiert ist. Bitte überprüfen Sie, ob das Gerät auf das richtige Datum und die richtige Uhrzeit eingestellt ist. Weitere Hilfe erhalten Sie unter help@support.example.",
		
		//user is not signed in
		"Please sign in to your Google Play account and try again.",
		"Veuillez vous connecter à votre compte Google Play et réessayer.",
		"Effettua l’accesso al tuo account Google Play e riprova.",
		"Inicia una sesión con tu cuenta de Google Play y vuelve a intentarlo.",
		"Google Play 계정에 로그인한 다음 다시 시도하십시오.",
		"Lütfen Google Play hesabınızla oturum açın ve tekrar deneyin.",
		"请登录谷歌商店账号并再次尝试。",
		"Melden Sie sich in Ihrem Google-Play-Konto an und versuchen Sie es erneut.",
		
		//billing unavailable
		"Unable to connect to Google Play Store. Please ensure Play Store is functioning correctly on your device and you are signed in. Use of emulators may cause this error – disable them if running. Please contact help@support.example for further assistance.",
		"Impossible de se connecter à Google Play Store. Veuillez vérifier que Play Store fonctionne correctement sur votre appareil et que vous êtes bien connecté(e). L’utilisation d’émulateurs peut provoquer une telle erreur : veuillez les désactiver si c’est le cas. Pour obtenir plus d’aide, veuillez contacter help@support.example.",
		"Impossibile connettersi a Google Play. Verifica che funzioni correttamente sul tuo dispositivo ed effettua l’accesso. Assicurati inoltre di disattivare qualsiasi emulatore poiché potrebbe essere la causa di questo errore. Per ulteriore assistenza, contatta help@support.example.",
		"Imposible conectar con Google Play Store. Comprueba que el Play Store funciona correctamente en tu dispositivo y que has iniciado sesión. El uso de emuladores podría estar generando este error, así que, si están activos, desactívalos. Si necesitas más ayuda, ponte en contacto con help@support.example.",
		"Google Play 스토어에 연결할 수 없습니다. Play 스토어가 장치에서 제대로 작동하는지, 그리고 로그인되어 있는지 확인하십시오. 에뮬레이터를 사용 중이면 이 오류가 발생할 수 있으니 비활성화하십시오. 도움이 더 필요하면 help@support.example로 연락 주십시오.",
		"Google Play Store'a bağlanılamıyor. Lütfen Play Store'un cihazınızda doğru çalıştığından ve oturumu açmış olduğunuzdan emin olun. Emülatör kullanımı bu hataya yol açabilir. Emülatör çalışıyorsa devre dışı bırakın. Daha fazla yardım için lütfen help@support.example ile iletişime geçin.",
		"无法连接到谷歌商店。请确保商店在设备上正常运行而且您已登录。使用模拟器可能会导致报错出现 - 如果运行了模拟器请关闭。如需更多帮助，请联系help@support.example。",
		"Es konnte keine Verbindung zum Google Play Store hergestellt werden. Bitte stellen Sie sicher, dass Play Store auf Ihrem Gerät korrekt funktioniert und Sie angemeldet sind. Die Verwendung von Emulatoren kann diesen Fehler verursachen - deaktivieren Sie sie, wenn Sie sie ausführen. Bitte kontaktieren Sie help@support.example für weitere Hilfe.",
		
		//network connection lost
		"Unable to connect to license servers. Please make sure a network connection is available or try again later.",
		"Connexion aux serveurs de licence impossible. Veuillez vérifier qu'une connexion réseau est disponible ou réessayez plus tard.",
		"Impossibile connettersi ai server di licenza. Assicurati che sia disponibile una connessione di rete, o riprova più tardi.",
		"Imposible conectar con los servidores de la licencia. Asegúrate de que la conexión a la red está disponible o vuelve a intentarlo más tarde.",
		"라이선스 서버에 연결할 수 없습니다. 네트워크 연결을 이용할 수 있는지 확인하거나 나중에 다시 시도하십시오.",
		"Lisans sunucularına bağlanılamıyor. Lütfen bir ağ bağlantısı bulunduğundan emin olun ya da daha sonra tekrar deneyin.",
		"无法连接到版权服务器。请确保网络连接正常或稍后重试。",
		"Verbindung zu Lizenzservern nicht möglich. Stellen Sie sicher, dass eine Netzwerkverbindung verfügbar ist, oder versuchen Sie es später erneut.",
		
		//version mismatch
		"There is a new version of the app available. Please update it from the Google Play Store.",
		"Une nouvelle version de l'application est disponible. Veuillez la mettre à jour depuis la boutique Google Play.",
		"È disponibile una nuova versione della app. Aggiornala tramite Google Play.",
		"Hay disponible una nueva versión de la aplicación. Actualízala desde la tienda de Google Play.",
		"이 앱의 새로운 버전을 이용할 수 있습니다. Google Play 스토어에서 업데이트하십시오.",
		"Uygulamanın yeni bir sürümü mevcut. Lütfen Google Play Store'dan güncelleyin.",
		"游戏应用现已有新版本。请从谷歌商店更新应用。",
		"Es ist eine neue Version der App verfügbar. Bitte aktualisieren Sie es im Google Play Store.",
		
		//optional data download
		"An additional data download is required to update the game for widescreen devices. Please press 'Confirm' to download this data now.",
		"Un téléchargement de données supplémentaire est nécessaire pour mettre le jeu à jour pour les écrans larges. Veuillez appuyer sur 'Confirmer' pour télécharger cette mise à jour maintenant.",
		"È necessario scaricare un ulteriore aggiornamento per dispositivi widescreen. Premi 'Conferma' per avviare ora l'aggiornamento.",
		"Se requiere la descarga de datos adicionales para adaptar el juego a dispositivos con pantalla panorámica. Pulsa 'confirmar' para comenzar la descarga de datos.",
		"와이드스크린 기기에서 게임을 실행하려면 추가적인 데이터 다운로드가 필요합니다. 지금 다운로드하려면 '확인'을 누르세요.",
		"Geniş ekran cihazlarına ek bir veri indirebilmek için oyunun güncelleştirilmesi gerekiyor. Lütfen 'Onayla'ya basarak bu verileri indirin.",
		"需要下载额外数据以更新宽屏设备的游戏。请按下“确认”立即下载该数据。",
		"Das Herunterladen von zusätzlichen Daten ist erforderlich um das Spiel für Breitbild-Geräte zu aktualisieren. Drücken Sie auf 'Bestätigen', um diese Daten jetzt herunterzuladen.",
		
		//unzip interrupted alert
		"The unzipping procedure was interrupted and not all files were successfully installed. This can be caused by lack of space or a conflict with third party apps. You may see missing images or the app may crash. We recommend you visit the FAQ for information on how to solve this issue. You may also continue (not recommended). If you experience instability, you can try to reinstall, but this may not solve the issue.",
		"La procédure de décompression a été interrompue et tous les fichiers n'ont pas été installés avec succès. Cela peut être dû à un manque d'espace ou à un conflit avec des applications tierces. Il se peut que vous voyiez des images manquantes ou que l'application plante. Nous vous recommandons de consulter la FAQ pour obtenir des informations sur la façon de résoudre ce problème. Vous pouvez également continuer (non recommandé). Si vous rencontrez des problèmes d'instabilité, vous pouvez essayer de réinstaller, mais cela peut ne pas nécessairement résoudre le problème.",
		"La procedura di decompressione è stata interrotta e i file non sono stati installati correttamente nella loro totalità. Le cause potrebbero essere la mancanza di spazio o un conflitto con app di terze parti. Potresti vedere immagini mancanti, oppure l'app potrebbe arrestarsi improvvisamente. Raccomandiamo di visitare le domande frequenti per ulteriori informazioni sulla risoluzione di questo problema. Puoi anche decidere di continuare (opzione non raccomandata). Se riscontri instabilità, puoi provare a reinstallare, ma potrebbe non essere la soluzione al problema.",
		"La descompresión se ha interrumpido y no se han instalado correctamente todos los archivos. Esto puede deberse a la falta de espacio o a una incompatibilidad con aplicaciones de terceros. Es posible que falten imágenes o que la aplicación falle. Le recomendamos que consulte las Preguntas frecuentes para obtener información sobre cómo solucionar este problema. También puede continuar (no recomendado). En caso de inestabilidad, reinstale la aplicación, pero puede que el problema no se solucione.",
		"압축 해제 절차가 중단되어 모든 파일이 성공적으로 설치되지 않았습니다. 공간 부족 또는 서드파티 앱과의 충돌로 인해 발생할 수 있습니다. 누락된 이미지가 표시되거나 앱이 강제 종료될 가능성이 있습니다. 이 문제의 해결을 위해 FAQ 방문을 권장하지만, 계속하실 수도 있습니다(권장하지 않음). 불안정한 경우 재설치를 할 수 있지만, 해당 문제는 해결되지 않을 수 있습니다.",
		"Dosyayı açma prosedürü kesintiye uğradı ve tüm dosyalar başarıyla yüklenemedi. Bu duruma alan yetersizliği veya üçüncü taraf uygulamalarıyla uyuşmazlık yol açmış olabilir. Eksik görüntüler görebilirsiniz veya uygulama çökebilir. Bu sorunu nasıl çözebileceğinize dair bilgi edinmek için SSS bölümünü ziyaret etmenizi öneririz. Ayrıca isterseniz devam edebilirsiniz (tavsiye edilmez). Bir sorun yaşarsanız tekrar yüklemeyi deneyebilirsiniz fakat bu da sorunu çözemeyebilir.",
		"解压进程被中断，某些文件尚未安装成功。该问题可能是由于磁盘空间不足，或与第三方应用程序发生冲突而造成。您使用程序时，可能会发现图片缺失或应用程序崩溃的情况。我们建议您访问“常见问题解答”页面以详细了解如何解决该问题。您也可以继续游戏（不推荐）。假如程序表现不稳定，您可尝试重装程序，但这样做可能无法解决该问题。",
		"Der Entpackungsvorgang wurde unterbrochen und nicht alle Dateien wurden erfolgreich installiert. Dies kann durch zu wenig Speicherplatz oder einem Problem mit Applikationen von Drittanbietern verursacht werden. Möglicherweise können fehlende Bilddateien oder ein Absturz der Applikation auftreten. Wir empfehlen in den FAQ nach Informationen bezüglich einer Lösung dieses Problems zu suchen. Alternativ kann auch fortgefahren werden (nicht empfohlen). Bei möglichen Instabilitäten kann eine Neuinstallation ausprobiert werden. Allerdings wird auch dies das Problem eventuell nicht beheben.",
		//unzip interrupted: cont
		"Continue (At Own Risk)",
		"Continuer (à vos propres risques)",
		"Continua (a tuo rischio)",
		"Continuar (bajo su responsabilidad)",
		"계속하기(위험)",
		"Devam (Risk Size Ait)",
		"继\u200b续游\u200b戏（自担风险）",
		"Fortfahren (auf eigenes Risiko)",
		//unzip interrupted: faq
		"FAQ (browser)",
		"FAQ (navigateur)",
		"Domande frequenti (browser)",
		"Preguntas frecuentes (navegador)",
		"FAQ(브라우저)",
		"SSS (tarayıcı)",
		"常见问题解答（浏览器）",
		"FAQ (Browser)",
		//optional update survey
		"An additional data download is required to update the game with the latest database. Please indicate whether you wish to update player pictures where licensed (large download) or just the basic data required for the game.",
		"An additional data download is required to update the game with the latest database. Please indicate whether you wish to update player pictures where licensed (large download) or just the basic data required for the game.",
		"An additional data download is required to update the game with the latest database. Please indicate whether you wish to update player pictures where licensed (large download) or just the basic data required for the game.",
		"An additional data download is required to update the game with the latest database. Please indicate whether you wish to update player pictures where licensed (large download) or just the basic data required for the game.",
		"An additional data download is required to update the game with the latest database. Please indicate whether you wish to update player pictures where licensed (large download) or just the basic data required for the game.",
		"An additional data download is required to update the game with the latest database. Please indicate whether you wish to update player pictures where licensed (large download) or just the basic data required for the game.",
		"An additional data download is required to update the game with the latest database. Please indicate whether you wish to update player pictures where licensed (large download) or just the basic data required for the game.",
		"An additional data download is required to update the game with the latest database. Please indicate whether you wish to update player pictures where licensed (large download) or just the basic data required for the game."
	};

	/**
	 * Number of message groups in the table. The table holds exactly 50 groups of 8, ids 0 to 49,
	 * so 50 * 8 = 400 equals the array length. The guard in get_translation therefore redirects
	 * exactly the ids that would read past the end. Adding a group means raising this to match, or
	 * the new id would be sent to group 0 instead of its own text.
	 */
	public int MAX_TRANSLATION_STRINGS = 50;
	
	/**
	 * Private so that get_instance is the only way to get an object. It does no work because the
	 * table, the language and the debug flag all come from field initializers.
	 */
	private Language()
	{
		
	}
	
	/**
	 * Returns the language last stored by set_language or set_language_as_chinese, or ENGLISH if
	 * neither has run.
	 */
	public LANGUAGE get_language()
	{
		// Nothing is detected here; the value is only what an earlier setter stored.
		return device_language;
	}
	
	/**
	 * Turns an integer language setting into the enum in declared order, 0 for ENGLISH through 7
	 * for GERMAN. It only returns the value, and device_language is not changed, so this alone
	 * does not affect get_translation. For example, 6 gives CHINESE_SIMPLIFIED. Any other number,
	 * such as 8 or -1, gives ENGLISH through the default branch.
	 */
	public LANGUAGE get_game_config_language(int language)
	{
		// Declared without a value. The compiler accepts the final return because every path
		// through the switch, including default, assigns it.
		LANGUAGE lang;
		
		switch ( language ) {
		case 0:
		// default shares the case 0 body, so any unlisted number, negatives included, resolves to
		// ENGLISH rather than throwing.
		default:
			lang = LANGUAGE.ENGLISH;
			break;
			
		case 1:
			lang = LANGUAGE.FRENCH;
			break;
			
		case 2:
			lang = LANGUAGE.ITALIAN;
			break;
			
		case 3:
			lang = LANGUAGE.SPANISH;
			break;
			
		case 4:
			lang = LANGUAGE.KOREAN;
			break;
			
		case 5:
			lang = LANGUAGE.TURKISH;
			break;
			
		case 6:
			lang = LANGUAGE.CHINESE_SIMPLIFIED;
			break;
			
		case 7:
			lang = LANGUAGE.GERMAN;
			break;
		
		}
		
		// For inputs 0 to 7, the returned constant's ordinal() equals the input, so this inverts
		// LANGUAGE.ordinal() over that range.
		return lang;
	}
	
	/**
	 * Synchronized so that two threads arriving together cannot both see null and build separate
	 * objects, each with its own active language. The lock is taken on every call, including after
	 * the object exists.
	 */
	public static synchronized Language get_instance() 
	{
		// Creates the object on first use only. Later calls reuse it, so a language set through
		// one caller is seen by all.
		if ( instance == null )
			instance = new Language();

		// The same object is returned on every call because instance is never reset in this class.
		return instance;
	}
	
	/**
	 * Picks a message by id and active language. The id selects a group of NUM_LANGUAGES entries,
	 * and the language adds its position within that group. For id 3 in FRENCH, 3 * 8 = 24 plus 1
	 * gives entry 25. For id 60 in GERMAN, 60 * 8 = 480 is at least 400, so the index resets to 0
	 * and plus 7 gives entry 7, the German text of group 0. Ids must be non-negative, because the
	 * guard checks only the upper bound. Some entries, such as group 39, carry a %1$s format
	 * specifier and are returned unformatted.
	 */
	String get_translation(int text_number )
	{
		// Start of the message group. With NUM_LANGUAGES at 8, id n covers entries n*8 through
		// n*8+7.
		int index = text_number * NUM_LANGUAGES;
		
		// out-of-range ids fall back to the first string group
		if( index >= (MAX_TRANSLATION_STRINGS*NUM_LANGUAGES) )
		{
			// Resetting to 0 before the offset is added makes the fallback still follow the active
			// language, landing on one of entries 0 to 7 rather than always the English one.
			index = 0;
		}
		
		
		// Adds the language's position inside the group. The offsets 0 to 7 follow the enum order
		// and the entry order within each group. They are written out per case rather than taken
		// from ordinal(), so reordering the enum constants would not move them, but would break
		// get_game_config_language's numbering.
		switch(device_language)
		{		
			case ENGLISH:
			// default shares ENGLISH's offset of 0. Every current constant has its own case, so
			// today only ENGLISH takes this path. A constant added without a case would silently
			// read English text.
			default:
				break;
			
			case FRENCH:
				index += 1;
				break;
				
			case ITALIAN:
				index += 2;
				break;
				
			case SPANISH:
				index += 3;
				break;
				
			case KOREAN:
				index += 4;
				break;		
				
			case TURKISH:
				index += 5;
				break;	
				
			case CHINESE_SIMPLIFIED:
				index += 6;
				break;		
				
			case GERMAN:
				index += 7;
				break;	

		}
		
		// For valid ids, the index is at most 49 * 8 + 7 = 399, the last entry of the 400-entry
		// table.
		return translation_strings[index];
	}
	
	/**
	 * Sets the active language directly, without going through set_language. No name is matched,
	 * nothing is logged and PISDLIB.PISDSetAndroidLanguage is not called. The result is the same
	 * constant that set_language chooses for names starting with "zh".
	 */
	void set_language_as_chinese()
	{
		// Overwrites any earlier choice. A later set_language call with a non-null name replaces
		// it again.
		device_language = LANGUAGE.CHINESE_SIMPLIFIED;
	}
	
	/**
	 * Maps a system language name onto the active language by its leading letters. For non-empty
	 * names, it first passes the raw name to PISDLIB.PISDSetAndroidLanguage. A null name leaves
	 * the active language unchanged, while an empty or unrecognised name resets it to ENGLISH.
	 * Matching uses case-sensitive prefixes, so "fr_CA" gives FRENCH, while "pt_BR" or "FR_fr"
	 * gives ENGLISH.
	 */
	void set_language(String language_name)
	{
		
		// Null is handled first and returns early, because the startsWith calls below would throw
		// a NullPointerException on it.
		if( language_name == null )
		{
			// Debug output for the null case. The second message records that the active language
			// is left as it was.
			if ( display_debug )
			{
				Log.i("EvsaVo", "Language::set_language() - System Language: (null)");
				Log.i("EvsaVo", "Language::set_language() - Language not set" );
			}
			// Returning here keeps the previously active language. The empty and unknown cases
			// instead fall through and reset it to ENGLISH.
			return;
		}
		else
		{
			// An empty name is logged but does not return. It skips the PISDLIB call and falls
			// into the matching chain, where no prefix matches, so it reaches the final else and
			// becomes ENGLISH.
			if( language_name.length() == 0 )
			{
				if ( display_debug )
				{
					Log.i("EvsaVo", "Language::set_language() - System Language: (empty string)");
					Log.i("EvsaVo", "Language::set_language() - Language not set" );
				}
			}
			else
			{
				// Reached only for a non-empty name and before any matching. PISDLIB therefore
				// receives the name exactly as given, including names this class does not
				// recognise and maps to ENGLISH.
				PISDLIB.PISDSetAndroidLanguage(language_name);
				
				// Logs the raw name before matching. The branch that matches below logs which
				// language was chosen.
				if ( display_debug )
					Log.i("EvsaVo", "Language::set_language() - System Language: " + language_name);
			}
		}

		
		// Each prefix is a distinct pair of letters, so no name can match two branches, and the
		// order of the checks does not change the result. Only the Korean test compares the whole
		// name.
		if( language_name.startsWith("en") )
		{
			if ( display_debug ) Log.i("EvsaVo", "Language::set_language() - ENGLISH detected");
			// Any region of English, such as "en_US" or "en_GB", lands here with offset 0 in
			// get_translation.
			device_language = LANGUAGE.ENGLISH;
		}
		else if( language_name.startsWith("fr") )
		{
			if ( display_debug ) Log.i("EvsaVo", "Language::set_language() - FRENCH detected");
			// Covers every French region, for example "fr_FR" and "fr_CA", giving offset 1 in
			// get_translation.
			device_language = LANGUAGE.FRENCH;
		}
		else if( language_name.startsWith("it") )
		{
			if ( display_debug ) Log.i("EvsaVo", "Language::set_language() - ITALIAN detected");
			// Covers "it" with any region suffix, giving offset 2 in get_translation.
			device_language = LANGUAGE.ITALIAN;
		}
		else if( language_name.startsWith("es") )
		{
			if ( display_debug ) Log.i("EvsaVo", "Language::set_language() - SPANISH detected");
			// Covers "es" with any region suffix, such as "es_ES" or "es_MX", giving offset 3 in
			// get_translation.
			device_language = LANGUAGE.SPANISH;
		}
		else if( language_name.equals("ko_KR") )
		{
			// Reached only for the exact name "ko_KR", unlike the other languages, which accept
			// any region. "ko" alone or a Korean name with another region falls through to the
			// final else and becomes ENGLISH.
			if ( display_debug ) Log.i("EvsaVo", "Language::set_language() - KOREAN detected");
			// Gives offset 4 in get_translation.
			device_language = LANGUAGE.KOREAN;
		}
		else if( language_name.startsWith("tr") )
		{
			if ( display_debug )  Log.i("EvsaVo", "Language::set_language() - TURKISH detected");
			// Covers "tr" with any region suffix, giving offset 5 in get_translation.
			device_language = LANGUAGE.TURKISH;
		}
		// any zh code, Traditional included, maps to Simplified Chinese
		else if( language_name.startsWith("zh") )
		{
			if ( display_debug ) Log.i("EvsaVo", "Language::set_language() - CHINESE SIMPLIFIED detected");
			// The same constant set_language_as_chinese assigns, giving offset 6 in
			// get_translation.
			device_language = LANGUAGE.CHINESE_SIMPLIFIED;
		}
		else if( language_name.startsWith("de") )
		{
			if ( display_debug ) Log.i("EvsaVo", "Language::set_language() - GERMAN detected");
			// Covers "de" with any region suffix, such as "de_DE" or "de_AT", giving offset 7 in
			// get_translation.
			device_language = LANGUAGE.GERMAN;
		}
		else
		{
			// Unlike the other log lines, this one is not gated by display_debug, so an
			// unrecognised or empty name is always logged.
			Log.i("EvsaVo", "Language::set_language() - UNKNOWN, using ENGLISH");
			// Resetting to ENGLISH rather than keeping the previous value means a later call with
			// an unsupported name overrides an earlier supported one, including one set by
			// set_language_as_chinese.
			device_language = LANGUAGE.ENGLISH;
		}
		
	}
}
