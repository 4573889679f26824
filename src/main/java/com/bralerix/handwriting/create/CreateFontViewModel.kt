/*
 * Backs a font-creation screen: it loads a font's character data and stored SVG outlines, tracks
 * per-character progress, and turns character bitmaps into SVG glyph paths used to build a font
 * file. attach stores the key and part type and starts fetchFontData, which fills fontInfo, the
 * character list and both outline lists; the edit methods then change fontInfo and publish path
 * and progress updates through LiveData. Bitmaps are traced to per-character SVG files, and the
 * path text is read back and kept in fontSvgList and, for standard characters, also in
 * standardSvgList, each guarded by its own lock. createFont traces any missing characters, writes
 * the paths into an SVG font built from the model.svg asset, hands that file to FileCopier for
 * fontKey.ttf, and then saves records through FontRepository; createStandardFont copies a bundled
 * TTF instead. Both report through saveFontResult.
 */
package com.bralerix.handwriting.create

import android.graphics.Bitmap
import android.text.TextUtils
import android.util.Log
import android.util.Size
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jiangpeng.android.antrace.Utils
import com.bralerix.app.track.TrackSpec
import com.bralerix.application.AppContext
import com.bralerix.handwriting.model.CharacterItem
import com.bralerix.handwriting.model.GenerateCharBitmap
import com.bralerix.handwriting.model.editor.ProgressResult
import com.bralerix.handwriting.model.path.CharInfo
import com.bralerix.handwriting.model.path.DrawPath
import com.bralerix.handwriting.model.path.FontInfo
import com.bralerix.handwriting.model.path.PathInfo
import com.bralerix.handwriting.model.path.getCharacterCompleteCount
import com.bralerix.handwriting.model.path.getHasEmpty
import com.bralerix.handwriting.model.svg.CharacterSvg
import com.bralerix.handwriting.model.svg.FontSvgPath
import com.bralerix.handwriting.model.svg.StandardSvg
import config.AppConfig
import converter.FileCopier
import fonts.FontFileStorage
import fonts.FontRepository
import fonts.FontTypeEnum
import fonts.GlyphNameMapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.track.TrackSpecs
import app.process.FileUtils
import java.io.File
import java.util.UUID
import javax.xml.parsers.DocumentBuilderFactory
import javax.xml.transform.TransformerFactory
import javax.xml.transform.dom.DOMSource
import javax.xml.transform.stream.StreamResult
import org.w3c.dom.Element

class CreateFontViewModel : ViewModel() {

    companion object {
        private const val TAG = "HW/CreateFontViewModel"

        /**
         * Marker searched for in a traced SVG file: readTargetCharacterSvgText keeps only the text
         * after its first occurrence, and every CharacterSvg built here stores it as its end
         * state.
         */
        private const val SVG_TAG_END_STATE = "-400z"

        /**
         * Traced bitmaps are scaled to this square size, 80 by 80 pixels, before grayscale and
         * threshold.
         */
        private const val DEFAULT_SCALED_BITMAP_SIZE = 80

        /**
         * Cut-off passed to Utils.threshold when the grayscale bitmap is turned into the trace
         * bitmap.
         */
        private const val TRACE_THRESHOLD_VALUE = 127
        private const val DESIGNER = "designer"
        private const val DESIGNER_URL = ""

        private const val MAX_PROGRESS_VALUE = 100
        /**
         * getCharacterItems marks the item at this index as selected when the list is first built.
         */
        const val DEFAULT_SELECT_INDEX = 0

    }

    /**
     * Null until fetchFontData sets it, and again after onCleared; addCharInfo, deleteCharInfo and
     * saveFontData return early while it is null.
     */
    private var fontInfo: FontInfo? = null

    // Whether a new font is being created rather than an existing one edited.
    private var hasCreateFont = false
    /**
     * Set by addStandardSvg; saveFontData writes standardSvgList back only when this is true, and
     * nothing here resets it.
     */
    private var hasChangeStandardSvg = false
    /**
     * Chooses which character list FontRepository.getCharList returns and the type name put into
     * report specs.
     */
    private var partType: Int = 0

    private val _loadingBar = MutableLiveData<Boolean>()
    val loadingBar: LiveData<Boolean> get() = _loadingBar

    private val _progress = MutableLiveData<ProgressResult>()
    val progress: LiveData<ProgressResult> get() = _progress

    private val _characterList = MutableLiveData<List<CharacterItem>>()
    val characterList: LiveData<List<CharacterItem>> get() = _characterList

    /**
     * Carries a character key and its new draw paths; the list is empty after a deletion.
     */
    private val _updateCharPath = MutableLiveData<Pair<String, List<DrawPath>>>()
    val updateCharPath: LiveData<Pair<String, List<DrawPath>>> get() = _updateCharPath

    private val _saveFontResult = MutableLiveData<Boolean>()
    val saveFontResult: LiveData<Boolean> get() = _saveFontResult

    /**
     * Empty until fetchFontData runs; for a new font it becomes the generated UUID key, and it
     * names the SVG and TTF files written on save.
     */
    val fontKey: String
        get() = _fontKey
    private var _fontKey = ""
    private var reportPageName = ""
    private var reportSource = ""

    /**
     * Traced outlines of standard characters, replaced from FontRepository at load and extended by
     * createSvg; lookups read it under standardSvgLock.
     */
    private val standardSvgList = ArrayList<CharacterSvg>()
    /**
     * Traced outlines of this font's characters, loaded from the stored FontSvgPath when editing
     * and written back by saveFontData.
     */
    private val fontSvgList = ArrayList<CharacterSvg>()

    @Transient
    private val fontSvgLock = Any()

    @Transient
    private val standardSvgLock = Any()

    internal val standardGenerate = StandardGenerator()
    internal val traceWrapper = TraceWrapper()

    /**
     * Must run before the edit methods, because fetchFontData loads fontInfo asynchronously; an
     * empty key starts a new font.
     */
    fun attach(key: String, partType: Int) {
        this._fontKey = key
        this.partType = partType

        fetchFontData()
    }

    /**
     * Stores the page name and source that buildReportTrackSpec copies into every spec it builds.
     */
    fun attachReportTrack(track: TrackSpec) {
        reportPageName = track.pageName
        reportSource = TrackSpecs.getSource(track)
    }

    /**
     * Returns an empty TrackSpec until the character list is loaded. current_word_code is the
     * hashCode of the selected character's text as a string, or empty when nothing is selected.
     */
    fun buildReportTrackSpec(): TrackSpec {
        val trackSpec = TrackSpec()
        val items = _characterList.value ?: return trackSpec
        val currentPos =
            items.firstOrNull { it.hasSelect }?.charText?.hashCode()?.toString() ?: ""
        trackSpec.pageName = reportPageName
        trackSpec.type = FontTypeEnum.typeNameOf(partType)
        TrackSpecs.putSource(trackSpec, reportSource)
        trackSpec.putExtra(
            "current_word_code",
            currentPos
        )
        getCharacterCompleteCount(fontInfo).addToTrack(trackSpec)
        return trackSpec
    }

    /**
     * Sets the fields of standardGenerate, the generator that generateSvg calls to draw standard
     * characters.
     */
    fun setStandardGenerateInfo(size: Size, mCommonDefaultHeight: Float) {
        standardGenerate.apply {
            // 目标字符图片的宽度
            width = size.width
            // 目标字符图片的高度
            height = size.height
            // 自动缩放的比例
            scale = mCommonDefaultHeight
        }
    }

    /**
     * generateFontFile returns 1 on success and -1 on failure. Records are saved only on success,
     * and saveFontResult is posted in either case. checkGlyphSvg forces the scan for untraced
     * characters even when the counts match.
     */
    fun createFont(checkGlyphSvg: Boolean) {
        viewModelScope.launch {
            if (generateFontFile(checkGlyphSvg) != 1) {
                _saveFontResult.value = false
                return@launch
            }
            saveFontData()
            _saveFontResult.value = true
        }
    }

    /**
     * Any exception from copying the bundled TTF posts false and skips saveFontData.
     */
    fun createStandardFont() {
        viewModelScope.launch {
            try {
                generateStandardFontFile()
            } catch (e: Exception) {
                _saveFontResult.value = false
                return@launch
            }
            saveFontData()
            _saveFontResult.value = true
        }
    }

    /**
     * A standard character whose outline is already in standardSvgList reuses that path without
     * tracing; every other case traces the bitmap through createSvg.
     */
    fun createSvgForBitmap(charBitmap: GenerateCharBitmap) {
        viewModelScope.launch {
            val charKey = charBitmap.charKey
            if (charBitmap.hasStandard) {
                val standardCharSvg = checkStandardSvgAvailable(charKey)
                if (standardCharSvg == null) {
                    createSvg(charBitmap)
                } else {
                    addFontSvgPath(charKey, standardCharSvg.svgPath)
                }
            } else {
                createSvg(charBitmap)
            }
        }
    }

    /**
     * 添加到字形路径列表
     */
    internal fun addFontSvgPath(charKey: String, charSvgPath: String) {
        // Any entry with the same key is removed before the add, so a repeated trace of a
        // character replaces its path instead of adding a second one.
        synchronized(fontSvgLock) {
            fontSvgList.removeAll { it.key == charKey }
            fontSvgList.add(newCharacterSvg(charKey, charSvgPath))
        }
    }

    /**
     * Removes the stored info for the key, then adds the new info only if it is not empty, so
     * passing an empty CharInfo clears the character. Observers then get the new draw paths, and
     * progress is recalculated.
     */
    fun addCharInfo(info: CharInfo) {
        if (fontInfo == null) {
            return
        }
        val charKey = info.key
        fontInfo?.fonts?.run {
            removeAll { it.key == charKey }
            if (info.isNotEmpty()) {
                add(info)
            }
        } ?: return
        val drawPaths = info.toDrawPaths()
        _updateCharPath.value = Pair(charKey, drawPaths)
        calculateProgress()
    }

    /**
     * Clears the character's info and sends observers an empty path list for its key.
     */
    fun deleteCharInfo(charKey: String) {
        if (fontInfo == null) {
            return
        }
        fontInfo?.fonts?.run {
            removeAll { it.key == charKey }
        } ?: return
        // Its traced outline goes too, so a save with auto fill traces the standard one instead.
        synchronized(fontSvgLock) {
            fontSvgList.removeAll { it.key == charKey }
        }
        _updateCharPath.value = Pair(charKey, emptyList())
        calculateProgress()
    }

    /**
     * 添加到标准路径列表
     */
    private fun addStandardSvg(charKey: String, charSvgPath: String) {
        // Uses the same replace-by-key rule as addFontSvgPath, and also marks the list as changed
        // for saveFontData.
        synchronized(standardSvgLock) {
            standardSvgList.removeAll { it.key == charKey }
            standardSvgList.add(newCharacterSvg(charKey, charSvgPath))
            hasChangeStandardSvg = true
        }
    }

    /**
     * Counts completed items in the current character list, not entries in fontInfo. Example: 3 of
     * 8 complete gives 300 / 8 = 37.5, which is truncated to 37. An empty list gives 0f / 0, which
     * is NaN, and toInt() turns NaN into 0.
     */
    private fun calculateProgress() {
        val list = _characterList.value ?: emptyList<CharacterItem>()
        val finished = list.count { it.hasComplete }
        val totalSize = list.count()
        val progressValue = (finished * 100).toFloat() / totalSize
        val roundProgress = progressValue.toInt()
        _progress.value = ProgressResult(roundProgress, finished, totalSize)
        if (AppConfig.DEV) {
            Log.i(
                TAG,
                "calculateProgress: completeSize = $finished , totalSize = $totalSize , progress = $roundProgress"
            )
        }
    }

    /**
     * 替换svg文本内容
     */
    private fun changeGlyphElementSvg(glyph: Element) {
        // Glyphs with no usable traced path keep the d attribute from the model file; matched
        // glyphs get the traced path and fixed advance values.
        val glyphName = glyph.getAttribute("glyph-name")
        val characterSvg = checkFontSvgAvailable(glyphName) ?: return
        if (TextUtils.equals(glyphName, characterSvg.glyphName)) {
            glyph.removeAttribute("d")
            glyph.setAttribute("d", characterSvg.svgPath)
            glyph.setAttribute("horiz-adv-x", "380")
            glyph.setAttribute("vert-adv-y", "-160")
        }
    }

    /**
     * Returns a fresh CharacterSvg built from the cached path, or null when the list is empty, the
     * key is absent or the path is blank; createSvgForBitmap traces the character when it gets
     * null.
     */
    internal fun checkStandardSvgAvailable(charKey: String): CharacterSvg? {
        if (standardSvgList.isEmpty()) {
            return null
        }
        synchronized(standardSvgLock) {
            val characterSvg = standardSvgList.firstOrNull { it.key == charKey } ?: return null
            if (characterSvg.svgPath.trim().isEmpty()) {
                return null
            }
            return CharacterSvg(
                charKey.hashCode(),
                charKey,
                characterSvg.glyphName,
                SVG_TAG_END_STATE,
                characterSvg.svgPath
            )
        }
    }

    /**
     * Looks up by glyph name rather than key, and returns copy() of the entry. A blank path counts
     * as missing, so prepareCreateFontSvgList traces that character again.
     */
    private fun checkFontSvgAvailable(glyphName: String): CharacterSvg? {
        if (fontSvgList.isEmpty()) {
            return null
        }
        synchronized(fontSvgLock) {
            val characterSvg =
                fontSvgList.firstOrNull { it.glyphName == glyphName } ?: return null
            if (characterSvg.svgPath.trim().isEmpty()) {
                return null
            }
            return characterSvg.copy()
        }
    }

    /**
     * A new font gets a random UUID key, the current time and an empty character list.
     */
    private fun createNewFontInfo(): FontInfo {
        val key = UUID.randomUUID().toString()
        val createTime = System.currentTimeMillis()
        val list = ArrayList<CharInfo>()
        return FontInfo(key, "Font", createTime, list)
    }

    /**
     * Traces the bitmap to a file, then reads the path text back from that same file. If tracing
     * fails nothing is stored; an empty text that is read back is still stored, and the lookups
     * later treat it as missing.
     */
    internal suspend fun createSvg(charBitmap: GenerateCharBitmap) {
        val generateResult = generateSvg(charBitmap)
        if (generateResult != 1) {
            return
        }
        val svgText = readTargetCharacterSvgText(charBitmap)
        // 标准svg与手写svg的源文件齐头并进
        // 作为标准svg字形来源的时候需要多记录一次
        // 作为字体svg的来源的时候只需要记录一次
        val charKey = charBitmap.charKey
        if (charBitmap.hasStandard) {
            addStandardSvg(charKey, svgText)
        }
        addFontSvgPath(charKey, svgText)
    }

    /**
     * 1. Get the character data of the current font in the database.
     * 2. Calculate the progress.
     * 3. Read the standard SVG data from the database.
     */
    private fun fetchFontData() = viewModelScope.launch {
        // The loading flag stays true until the list, stored paths and progress below are all set.
        _loadingBar.value = true
        var fontSvgPath: FontSvgPath? = null
        // An empty key means a new font, so nothing is read from FontRepository for it.
        if (_fontKey.isEmpty()) {
            this@CreateFontViewModel.fontInfo = createNewFontInfo()
            hasCreateFont = true
        } else {
            this@CreateFontViewModel.fontInfo = FontRepository.getFontInfo(_fontKey)
            fontSvgPath = FontRepository.getFontSvgPath(_fontKey)
            hasCreateFont = false
        }
        val fontInfo = fontInfo
        val hasEmpty = fontInfo.getHasEmpty()
        val key = fontInfo?.key ?: ""
        // The key is read back from fontInfo, so a new font's UUID becomes fontKey; if the
        // repository returns no info, the key becomes empty.
        _fontKey = key
        val standardSvg = FontRepository.getStandardSvg()
        // Standard outlines are replaced only when the repository returns some; otherwise the
        // entries already in the list are kept.
        if (standardSvg.isNotEmpty()) {
            standardSvgList.clear()
            standardSvgList.addAll(standardSvg.paths)
        }
        _characterList.value = getCharacterItems(hasEmpty)
        // Only an existing font has stored glyph paths to load into fontSvgList.
        if (!hasCreateFont) {
            transformFontSvg(fontSvgPath)
        }
        calculateProgress()
        _loadingBar.value = false
    }

    /**
     * Runs on the IO dispatcher. Missing outlines are traced first, then the SVG font is built and
     * handed to FileCopier with fontKey.ttf as the target; a null SVG file or a copy exception
     * returns -1.
     */
    private suspend fun generateFontFile(checkGlyphSvg: Boolean): Int {
        return withContext(Dispatchers.IO) {
            prepareCreateFontSvgList(checkGlyphSvg)
            val outputFile = generateSvgFontFile() ?: return@withContext -1
            val targetFontFile = File(FontFileStorage.ttfDir, "$fontKey.ttf")
            try {
                FileCopier.copyFile(outputFile, targetFontFile, DESIGNER, DESIGNER_URL)
            } catch (e: Exception) {
                e.printStackTrace()
                return@withContext -1
            }
            // FontFileStorage.cleanup runs only after the target TTF exists as a regular file.
            if (targetFontFile.exists() && targetFontFile.isFile) {
                FontFileStorage.cleanup()
            }
            return@withContext 1
        }
    }

    /**
     * Copies the bundled font as this font's TTF. A failure is printed and rethrown, so the caller
     * reports failure without saving.
     */
    private suspend fun generateStandardFontFile() {
        withContext(Dispatchers.IO) {
            try {
                val context = AppContext.getInstance().context
                val assetPath = "fonts/KHF515-LAT_RoundRound.ttf"
                val outPath = File(FontFileStorage.ttfDir, "$fontKey.ttf").absolutePath
                FileUtils.copyAsset(context, assetPath, outPath)
            } catch (e: Exception) {
                e.printStackTrace()
                throw e
            }
        }
    }

    /**
     * 将字符图片描摹为svg文件，成功返回 1，失败返回 -1
     */
    private suspend fun generateSvg(charBitmap: GenerateCharBitmap): Int {
        return withContext(Dispatchers.IO) {
            val charKey = charBitmap.charKey
            val hasStandard = charBitmap.hasStandard
            try {
                // Standard characters are drawn by standardGenerate from the key alone; otherwise
                // the caller's bitmap is used. A null bitmap returns -1.
                val bitmap = (if (hasStandard) standardGenerate.generateCharBitmap(charKey) else charBitmap).bitmap
                    ?: return@withContext -1
                // The processed bitmap is scaled to 80 by 80 with filtering off, then grayscaled
                // and thresholded at 127 into traceBitmap.
                val scaledBitmap = Bitmap.createScaledBitmap(
                    traceWrapper.process(bitmap),
                    DEFAULT_SCALED_BITMAP_SIZE,
                    DEFAULT_SCALED_BITMAP_SIZE,
                    false
                )
                val traceBitmap =
                    Bitmap.createBitmap(scaledBitmap.width, scaledBitmap.height, Bitmap.Config.ARGB_8888)
                val grayBitmap =
                    Bitmap.createBitmap(scaledBitmap.width, scaledBitmap.height, Bitmap.Config.ARGB_8888)
                Utils.grayScale(scaledBitmap, grayBitmap)
                Utils.threshold(grayBitmap, TRACE_THRESHOLD_VALUE, traceBitmap)
                // Standard and handwritten traces go to separate directories under the same file
                // name, the key's hashCode, so readTargetCharacterSvgText must choose the
                // directory by the same hasStandard flag.
                val svgDir = if (hasStandard) {
                    FontFileStorage.standardSvgDir
                } else {
                    FontFileStorage.fontSvgDir
                }
                val svgFile = File(svgDir.absolutePath, "${charKey.hashCode()}.svg")
                if (!svgFile.exists()) {
                    svgFile.createNewFile()
                }
                // Tracing runs on the thresholded bitmap, and saveSVG writes the file after
                // traceImage with the trace bitmap's size, so these two calls must keep this
                // order.
                Utils.traceImage(traceBitmap)
                Utils.saveSVG(svgFile.absolutePath, traceBitmap.width, traceBitmap.height)
                1
            } catch (e: Exception) {
                e.printStackTrace()
                -1
            }
        }
    }

    /**
     * Copies the model.svg asset to fontKey.svg, replaces glyph paths in the parsed document, and
     * writes the result to a separate file; any exception returns null.
     */
    private fun generateSvgFontFile(): File? {
        try {
            val context = AppContext.getInstance().context
            val svgDir = FontFileStorage.svgDir
            val assetName = "model.svg"
            val targetSvg = File(svgDir, "$fontKey.svg")
            FileUtils.copyAsset(context, assetName, targetSvg.absolutePath)
            val dbf = DocumentBuilderFactory.newInstance()
            val db = dbf.newDocumentBuilder()
            val doc = db.parse(targetSvg)
            doc.normalize()
            val fontList = ArrayList<Element>()
            // Each glyph element in the model goes through changeGlyphElementSvg; nodes that are
            // not elements are skipped.
            val glyphList = doc.getElementsByTagName("glyph")
            val length = glyphList.length
            for (index in 0 until length) {
                val node = glyphList.item(index)
                val glyph = node as? Element ?: continue
                changeGlyphElementSvg(glyph)
                fontList.add(glyph)
            }
            // The name is the key followed directly by result.svg with no separator; for example,
            // key ab gives abresult.svg.
            val fontSvg = File("$svgDir/$fontKey" + "result.svg")
            // write the updated document to file
            val transformerFactory = TransformerFactory.newInstance()
            val transformer = transformerFactory.newTransformer()
            val source = DOMSource(doc)
            val result = StreamResult(fontSvg)
            transformer.transform(source, result)
            return fontSvg
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Reads the character list for partType on the Default dispatcher; the item at
     * DEFAULT_SELECT_INDEX starts out selected.
     */
    private suspend fun getCharacterItems(hasEmpty: Boolean): List<CharacterItem> {
        return withContext(Dispatchers.Default) {
            // 获取字符列表
            val charList = FontRepository.getCharList(partType)
            charList.mapIndexed { index, char ->
                // 默认选中第一个字符
                val select = index == DEFAULT_SELECT_INDEX
                // hasEmpty 时所有字符均视为未完成
                if (hasEmpty) {
                    // With hasEmpty, every item is incomplete and has no paths, whatever fontInfo
                    // holds.
                    CharacterItem(char, select, false, ArrayList())
                } else {
                    // 根据 charInfo 是否为空判断是否已经完成
                    // 非空表示已经完成
                    // 空表示没有完成
                    CharacterItem(
                        char,
                        select,
                        queryCharInfo(char).isNotEmpty(),
                        queryCharDrawPathList(char)
                    )
                }
            }
        }
    }

    /**
     * Each entry built here gets the key's hashCode as its id, a glyph name from GlyphNameMapper,
     * and the end marker.
     */
    private fun newCharacterSvg(key: String, svgPath: String): CharacterSvg {
        return CharacterSvg(
            key.hashCode(),
            key,
            GlyphNameMapper.toGlyphName(key),
            SVG_TAG_END_STATE,
            svgPath
        )
    }

    /**
     * Skips the scan when checkGlyphSvg is false and the counts match. Example: 100 characters and
     * 100 stored paths skip it even if some paths are blank; with 100 characters and 98 paths,
     * every character whose glyph name has no non-blank path is traced.
     */
    private suspend fun prepareCreateFontSvgList(checkGlyphSvg: Boolean) {
        val totalList = FontRepository.getAllChars()
        val fontSvgSize = fontSvgList.size
        val allCharSize = totalList.size
        if (checkGlyphSvg || allCharSize != fontSvgSize) {
            totalList.forEach {
                val glyphName = GlyphNameMapper.toGlyphName(it)
                val available = checkFontSvgAvailable(glyphName)
                if (available == null) {
                    val bitmap = GenerateCharBitmap(it, null, true)
                    createSvg(bitmap)
                }
            }
        }
    }

    /**
     * Converts the stored info into a mutable list of draw paths; a missing character yields the
     * paths of CharInfo.EMPTY.
     */
    private fun queryCharDrawPathList(char: String): List<DrawPath> {
        return queryCharInfo(char).run { toDrawPaths().toMutableList() }
    }

    /**
     * Returns CharInfo.EMPTY when no font is loaded or the character has no info.
     */
    private fun queryCharInfo(char: String): CharInfo {
        return fontInfo?.fonts?.firstOrNull { it.key == char } ?: CharInfo.EMPTY
    }

    /**
     * Reads the file named by the key's hashCode from the directory that matches hasStandard, and
     * keeps the trimmed text after the first end marker. Example: content "A-400z B " gives "B".
     * An empty file, a missing marker or a read error gives an empty string.
     */
    private suspend fun readTargetCharacterSvgText(charBitmap: GenerateCharBitmap): String {
        return withContext(Dispatchers.Default) {
            try {
                val charKey = charBitmap.charKey
                val svgDir = if (charBitmap.hasStandard) {
                    FontFileStorage.standardSvgDir
                } else {
                    FontFileStorage.fontSvgDir
                }
                val characterSvgPath = "${charKey.hashCode()}.svg"
                val fileContent = File(svgDir.absolutePath, characterSvgPath).readText()
                if (fileContent.isEmpty()) return@withContext ""
                val prefixIndex = fileContent.indexOf(SVG_TAG_END_STATE)
                if (prefixIndex == -1) return@withContext ""
                fileContent.substring(prefixIndex + SVG_TAG_END_STATE.length, fileContent.length)
                    .trim()
            } catch (e: Exception) {
                e.printStackTrace()
                ""
            }
        }
    }

    /**
     * Returns without saving when no font is loaded. Standard paths are stored only if they
     * changed since this view model was created. A new font is inserted and its paths saved; an
     * existing font is updated and its paths committed.
     */
    private suspend fun saveFontData() {
        val fontInfo = fontInfo ?: return
        if (hasChangeStandardSvg && standardSvgList.isNotEmpty()) {
            FontRepository.saveStandardSvg(StandardSvg(standardSvgList))
        }
        val characterSvg = FontSvgPath(_fontKey, fontSvgList)
        if (hasCreateFont) {
            FontRepository.insertFontInfo(fontInfo)
            FontRepository.saveFontSvgPath(characterSvg)
        } else {
            FontRepository.updateFontInfo(fontInfo)
            FontRepository.commitFontSvgPath(characterSvg)
        }
    }

    /**
     * Appends the stored paths to fontSvgList without removing entries that share a key.
     */
    private fun transformFontSvg(fontSvgPath: FontSvgPath?) {
        val list = fontSvgPath?.paths
        if (!list.isNullOrEmpty()) {
            fontSvgList.addAll(list)
        }
    }

    /**
     * Drops the font and clears both outline lists when the view model is destroyed.
     */
    override fun onCleared() {
        fontInfo = null
        super.onCleared()
        fontSvgList.clear()
        standardSvgList.clear()
    }

    /**
     * Returns the raw path info of one character, or an empty list when no font is loaded; a
     * missing character gives the paths of CharInfo.EMPTY.
     */
    fun queryCharInfoPath(charKey: String): List<PathInfo> {
        return fontInfo?.fonts?.let { fonts ->
            (fonts.find { it.key == charKey } ?: CharInfo.EMPTY).paths
        } ?: ArrayList()
    }
}
