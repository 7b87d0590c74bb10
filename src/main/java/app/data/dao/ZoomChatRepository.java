package app.data.dao;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.Inflater;

import app.tasks.LogMessageBuilder;
import app.tasks.ZoomImpl;
import app.tts.ClassRequest;
import app.tts.DescriptorFactory;
import app.tts.ModuleDescriptor;
import app.tts.ResolvedScope;
import camera.CharacteristicsCompat;
import checks.NullChecks;
import concurrent.ResultCallback;
import config.RequestOptionsBuilder;
import db.BaseDatabase;
import db.BoundQuery;
import db.EntityAdapter;
import ltd.finelink.chat.data.entities.Chat;
import media.Consumer;
import media.ParsableByteArray;
import media.Util;
import names.ClassId;
import pgs.CueBuilder;
import queries.CursorQueries;
import solver.ArrayPool;
import solver.Variable;
import storage.LockBasedStorageManager;
import storage.MemoizedFunction;
import storage.MemoizedFunctionImpl;
import storage.StorageManager;
import subtitle.CuesWithTiming;
import subtitle.OutputOptions;
import subtitle.SubtitleParser;
import text.Cue;

/**
 * This one class serves four unrelated roles: camera zoom, chat queries, class descriptor lookup
 * and bitmap subtitle parsing. The four Object fields hold a different type in each role. Every
 * method casts them to the type it expects, so a method called from a role other than the one the
 * instance was built for throws ClassCastException.
 */
public final class ZoomChatRepository implements ZoomImpl, SubtitleParser {
   public Object storage;
   public Object cropRegion;
   public Object zoomCallback;
   public Object pendingRegion;

   public ZoomChatRepository() {
   }

   /**
    * Completes the pending zoom callback only once a capture result shows a request that actually
    * carried the new crop region. Results from requests built before setZoomRatio carry the old
    * region and are ignored. After completion the callback and the pending region are both
    * cleared, so later results do nothing.
    */
   @Override
   public final void onCaptureResult(TotalCaptureResult result) {
      if ((ResultCallback)this.zoomCallback != null) {
         // A result without a request gives a null crop, which never equals the pending region.
         Rect requestCrop = result.getRequest() == null ? null : (Rect)result.getRequest().get(CaptureRequest.SCALER_CROP_REGION);
         Object pending;
         if ((Rect)(pending = this.pendingRegion) != null && ((Rect)pending).equals(requestCrop)) {
            ((ResultCallback)this.zoomCallback).set(null);
            this.zoomCallback = null;
            this.pendingRegion = null;
         }
      }
   }

   /**
    * Falls back to 1.0 when the characteristic is absent and raises smaller values to 1.0, so the
    * range never drops below getMinZoom.
    */
   @Override
   public final float getMaxZoom() {
      Float maxZoom;
      return (maxZoom = (Float)((CharacteristicsCompat)this.storage).get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM)) == null ? 1.0F : Math.max(maxZoom, 1.0F);
   }

   @Override
   public final float getMinZoom() {
      return 1.0F;
   }

   /**
    * Computes a crop centred in the sensor's active array. Example: an array of 4000x3000 with
    * ratio 2 gives a 2000x1500 crop with left 1000 and top 750, i.e. Rect(1000, 750, 3000, 2250).
    * Ratio 1 gives the whole array. Float results are truncated to int.
    */
   @Override
   public final void setZoomRatio(float ratio, ResultCallback callback) {
      Rect activeArray;
      (activeArray = (Rect)((CharacteristicsCompat)this.storage).get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE)).getClass();
      float cropWidth = (float)activeArray.width() / ratio;
      float cropHeight = (float)activeArray.height() / ratio;
      float left = ((float)activeArray.width() - cropWidth) / 2.0F;
      float top = ((float)activeArray.height() - cropHeight) / 2.0F;
      this.cropRegion = new Rect((int)left, (int)top, (int)(cropWidth + left), (int)(cropHeight + top));
      ResultCallback previous;
      // Only one zoom request is tracked. An earlier unfinished callback is failed before the new
      // one replaces it, so its caller is not left waiting.
      if ((previous = (ResultCallback)this.zoomCallback) != null) {
         LogMessageBuilder.fail("There is a new zoomRatio being set", previous);
      }

      // onCaptureResult matches results against this pending region, so it must hold the same Rect
      // that applyCropRegion sends.
      this.pendingRegion = (Rect)this.cropRegion;
      this.zoomCallback = callback;
   }

   /**
    * Before any zoom or after reset, this reports the full active array. A missing characteristic
    * throws via getClass().
    */
   @Override
   public final Rect getActiveArea() {
      Rect region;
      if ((region = (Rect)this.cropRegion) == null) {
         region = (Rect)((CharacteristicsCompat)this.storage).get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
         region.getClass();
      }
      return region;
   }

   /**
    * With no crop set, the builder is left untouched and the camera keeps its own region.
    */
   @Override
   public final void applyCropRegion(RequestOptionsBuilder builder) {
      Rect region;
      if ((region = (Rect)this.cropRegion) != null) {
         builder.setCaptureRequestOption(CaptureRequest.SCALER_CROP_REGION, region);
      }
   }

   /**
    * Clears the crop so the next request is unzoomed. An outstanding callback is failed, since no
    * matching result will arrive to complete it.
    */
   @Override
   public final void reset() {
      this.pendingRegion = null;
      this.cropRegion = null;
      if ((ResultCallback)this.zoomCallback != null) {
         LogMessageBuilder.fail("Camera is not active.", (ResultCallback)this.zoomCallback);
         this.zoomCallback = null;
      }
   }

   /**
    * Returns the chat with the given id, or null when no row matches, and must not run on the main
    * thread. The cursor is closed and the query released in finally, also when reading a column
    * throws.
    */
   public final Chat getChatById(long id) {
      BoundQuery query;
      (query = BoundQuery.acquire(1, "select * from chat where id = ?")).bindLong(1, id);
      ((BaseDatabase)this.storage).assertNotMainThread();
      Cursor cursor = CursorQueries.query((BaseDatabase)this.storage, query);

      Chat chat;
      try {
         int idIndex = com.bumptech.glide.d_2.g(cursor, "id");
         int titleIndex = com.bumptech.glide.d_2.g(cursor, "title");
         int promptIndex = com.bumptech.glide.d_2.g(cursor, "prompt");
         int lastMessageIndex = com.bumptech.glide.d_2.g(cursor, "lastMessage");
         int timestampIndex = com.bumptech.glide.d_2.g(cursor, "timestamp");
         int modelIndex = com.bumptech.glide.d_2.g(cursor, "model");
         int llmIndex = com.bumptech.glide.d_2.g(cursor, "llm");
         int ttsIndex = com.bumptech.glide.d_2.g(cursor, "tts");
         int characterIndex = com.bumptech.glide.d_2.g(cursor, "character");
         int characterNameIndex = com.bumptech.glide.d_2.g(cursor, "characterName");
         int userNameIndex = com.bumptech.glide.d_2.g(cursor, "userName");
         int maxMemoryIndex = com.bumptech.glide.d_2.g(cursor, "maxMemory");
         int backgroundIndex = com.bumptech.glide.d_2.g(cursor, "background");
         int speechLangIndex = com.bumptech.glide.d_2.g(cursor, "speechLang");
         int live2dChatIndex = com.bumptech.glide.d_2.g(cursor, "live2dChat");
         int dialogModeIndex = com.bumptech.glide.d_2.g(cursor, "dialogMode");
         int voiceModeIndex = com.bumptech.glide.d_2.g(cursor, "voiceMode");
         int motionModeIndex = com.bumptech.glide.d_2.g(cursor, "motionMode");
         int voiceStopIndex = com.bumptech.glide.d_2.g(cursor, "voiceStop");
         int charPromptIndex = com.bumptech.glide.d_2.g(cursor, "charPrompt");
         int nsfwPromptIndex = com.bumptech.glide.d_2.g(cursor, "nsfwPrompt");
         int wenetAsrIndex = com.bumptech.glide.d_2.g(cursor, "wenetAsr");
         int speakerVerifyIndex = com.bumptech.glide.d_2.g(cursor, "speakerVerify");
         int speakerProfileIdIndex = com.bumptech.glide.d_2.g(cursor, "speakerProfileId");

         chat = null;
         if (cursor.moveToFirst()) {
            long idValue = cursor.getLong(idIndex);
            String title = cursor.getString(titleIndex);
            String prompt = cursor.getString(promptIndex);
            String lastMessage = cursor.getString(lastMessageIndex);
            long timestamp = cursor.getLong(timestampIndex);
            // model, tts, character, background and speakerProfileId are checked with isNull and
            // may come back null; the other columns are read directly.
            Long model;
            if (!cursor.isNull(modelIndex)) {
               model = cursor.getLong(modelIndex);
            } else {
               model = null;
            }

            long llm = cursor.getLong(llmIndex);
            Long tts;
            if (!cursor.isNull(ttsIndex)) {
               tts = cursor.getLong(ttsIndex);
            } else {
               tts = null;
            }

            Long character;
            if (!cursor.isNull(characterIndex)) {
               character = cursor.getLong(characterIndex);
            } else {
               character = null;
            }

            String characterName = cursor.getString(characterNameIndex);
            String userName = cursor.getString(userNameIndex);
            int maxMemory = cursor.getInt(maxMemoryIndex);
            String background;
            if (cursor.isNull(backgroundIndex)) {
               background = null;
            } else {
               background = cursor.getString(backgroundIndex);
            }

            String speechLang = cursor.getString(speechLangIndex);
            // Flags are stored as integers, and any nonzero value reads as true.
            boolean live2dChat;
            if (cursor.getInt(live2dChatIndex) != 0) {
               live2dChat = true;
            } else {
               live2dChat = false;
            }

            boolean dialogMode;
            if (cursor.getInt(dialogModeIndex) != 0) {
               dialogMode = true;
            } else {
               dialogMode = false;
            }

            boolean voiceMode;
            if (cursor.getInt(voiceModeIndex) != 0) {
               voiceMode = true;
            } else {
               voiceMode = false;
            }

            boolean motionMode;
            if (cursor.getInt(motionModeIndex) != 0) {
               motionMode = true;
            } else {
               motionMode = false;
            }

            boolean voiceStop;
            if (cursor.getInt(voiceStopIndex) != 0) {
               voiceStop = true;
            } else {
               voiceStop = false;
            }

            boolean charPrompt;
            if (cursor.getInt(charPromptIndex) != 0) {
               charPrompt = true;
            } else {
               charPrompt = false;
            }

            boolean nsfwPrompt;
            if (cursor.getInt(nsfwPromptIndex) != 0) {
               nsfwPrompt = true;
            } else {
               nsfwPrompt = false;
            }

            boolean wenetAsr;
            if (cursor.getInt(wenetAsrIndex) != 0) {
               wenetAsr = true;
            } else {
               wenetAsr = false;
            }

            boolean speakerVerify;
            if (cursor.getInt(speakerVerifyIndex) != 0) {
               speakerVerify = true;
            } else {
               speakerVerify = false;
            }

            Long speakerProfileId;
            if (!cursor.isNull(speakerProfileIdIndex)) {
               speakerProfileId = cursor.getLong(speakerProfileIdIndex);
            } else {
               speakerProfileId = null;
            }

            chat = new Chat(
               idValue, title, prompt, lastMessage, timestamp, model, llm, tts, character, characterName, userName, maxMemory, background, speechLang,
               live2dChat, dialogMode, voiceMode, motionMode, voiceStop, charPrompt, nsfwPrompt, wenetAsr, speakerVerify, speakerProfileId
            );
         }
      } finally {
         cursor.close();
         query.release();
      }

      return chat;
   }

   /**
    * Uses the same mapping as getChatById, keyed by the llm column. When several chats share one
    * llm, only the first row the cursor returns is used.
    */
   public final Chat getChatByLlm(long llm) {
      BoundQuery query;
      (query = BoundQuery.acquire(1, "select * from chat where llm = ?")).bindLong(1, llm);
      ((BaseDatabase)this.storage).assertNotMainThread();
      Cursor cursor = CursorQueries.query((BaseDatabase)this.storage, query);

      Chat chat;
      try {
         int idIndex = com.bumptech.glide.d_2.g(cursor, "id");
         int titleIndex = com.bumptech.glide.d_2.g(cursor, "title");
         int promptIndex = com.bumptech.glide.d_2.g(cursor, "prompt");
         int lastMessageIndex = com.bumptech.glide.d_2.g(cursor, "lastMessage");
         int timestampIndex = com.bumptech.glide.d_2.g(cursor, "timestamp");
         int modelIndex = com.bumptech.glide.d_2.g(cursor, "model");
         int llmIndex = com.bumptech.glide.d_2.g(cursor, "llm");
         int ttsIndex = com.bumptech.glide.d_2.g(cursor, "tts");
         int characterIndex = com.bumptech.glide.d_2.g(cursor, "character");
         int characterNameIndex = com.bumptech.glide.d_2.g(cursor, "characterName");
         int userNameIndex = com.bumptech.glide.d_2.g(cursor, "userName");
         int maxMemoryIndex = com.bumptech.glide.d_2.g(cursor, "maxMemory");
         int backgroundIndex = com.bumptech.glide.d_2.g(cursor, "background");
         int speechLangIndex = com.bumptech.glide.d_2.g(cursor, "speechLang");
         int live2dChatIndex = com.bumptech.glide.d_2.g(cursor, "live2dChat");
         int dialogModeIndex = com.bumptech.glide.d_2.g(cursor, "dialogMode");
         int voiceModeIndex = com.bumptech.glide.d_2.g(cursor, "voiceMode");
         int motionModeIndex = com.bumptech.glide.d_2.g(cursor, "motionMode");
         int voiceStopIndex = com.bumptech.glide.d_2.g(cursor, "voiceStop");
         int charPromptIndex = com.bumptech.glide.d_2.g(cursor, "charPrompt");
         int nsfwPromptIndex = com.bumptech.glide.d_2.g(cursor, "nsfwPrompt");
         int wenetAsrIndex = com.bumptech.glide.d_2.g(cursor, "wenetAsr");
         int speakerVerifyIndex = com.bumptech.glide.d_2.g(cursor, "speakerVerify");
         int speakerProfileIdIndex = com.bumptech.glide.d_2.g(cursor, "speakerProfileId");

         chat = null;
         if (cursor.moveToFirst()) {
            long idValue = cursor.getLong(idIndex);
            String title = cursor.getString(titleIndex);
            String prompt = cursor.getString(promptIndex);
            String lastMessage = cursor.getString(lastMessageIndex);
            long timestamp = cursor.getLong(timestampIndex);
            Long model;
            if (cursor.isNull(modelIndex)) {
               model = null;
            } else {
               model = cursor.getLong(modelIndex);
            }

            long llmValue = cursor.getLong(llmIndex);
            Long tts;
            if (cursor.isNull(ttsIndex)) {
               tts = null;
            } else {
               tts = cursor.getLong(ttsIndex);
            }

            Long character;
            if (cursor.isNull(characterIndex)) {
               character = null;
            } else {
               character = cursor.getLong(characterIndex);
            }

            String characterName = cursor.getString(characterNameIndex);
            String userName = cursor.getString(userNameIndex);
            int maxMemory = cursor.getInt(maxMemoryIndex);
            String background;
            if (cursor.isNull(backgroundIndex)) {
               background = null;
            } else {
               background = cursor.getString(backgroundIndex);
            }

            String speechLang = cursor.getString(speechLangIndex);
            boolean live2dChat;
            if (cursor.getInt(live2dChatIndex) != 0) {
               live2dChat = true;
            } else {
               live2dChat = false;
            }

            boolean dialogMode;
            if (cursor.getInt(dialogModeIndex) != 0) {
               dialogMode = true;
            } else {
               dialogMode = false;
            }

            boolean voiceMode;
            if (cursor.getInt(voiceModeIndex) != 0) {
               voiceMode = true;
            } else {
               voiceMode = false;
            }

            boolean motionMode;
            if (cursor.getInt(motionModeIndex) != 0) {
               motionMode = true;
            } else {
               motionMode = false;
            }

            boolean voiceStop;
            if (cursor.getInt(voiceStopIndex) != 0) {
               voiceStop = true;
            } else {
               voiceStop = false;
            }

            boolean charPrompt;
            if (cursor.getInt(charPromptIndex) != 0) {
               charPrompt = true;
            } else {
               charPrompt = false;
            }

            boolean nsfwPrompt;
            if (cursor.getInt(nsfwPromptIndex) != 0) {
               nsfwPrompt = true;
            } else {
               nsfwPrompt = false;
            }

            boolean wenetAsr;
            if (cursor.getInt(wenetAsrIndex) != 0) {
               wenetAsr = true;
            } else {
               wenetAsr = false;
            }

            boolean speakerVerify;
            if (cursor.getInt(speakerVerifyIndex) != 0) {
               speakerVerify = true;
            } else {
               speakerVerify = false;
            }

            Long speakerProfileId;
            if (cursor.isNull(speakerProfileIdIndex)) {
               speakerProfileId = null;
            } else {
               speakerProfileId = cursor.getLong(speakerProfileIdIndex);
            }

            chat = new Chat(
               idValue, title, prompt, lastMessage, timestamp, model, llmValue, tts, character, characterName, userName, maxMemory, background, speechLang,
               live2dChat, dialogMode, voiceMode, motionMode, voiceStop, charPrompt, nsfwPrompt, wenetAsr, speakerVerify, speakerProfileId
            );
         }
      } finally {
         cursor.close();
         query.release();
      }

      return chat;
   }

   /**
    * Goes through the memoized function that the storage-manager constructor built from
    * DescriptorFactory(this, 0).
    */
   public final ResolvedScope findClassDescriptor(ClassId classId, List list) {
      NullChecks.checkNotNullParameter(classId, "classId");
      MemoizedFunction classes = (MemoizedFunction)this.pendingRegion;
      return (ResolvedScope)((MemoizedFunctionImpl)classes).invoke(new ClassRequest(classId, list));
   }

   /**
    * Parses one buffer of bitmap subtitle sections into a single CuesWithTiming. The shared buffer
    * is limited to offset + length and positioned at offset, so bytes outside that window are
    * never read.
    */
   @Override
   public final void decodeBitmapSubtitles(byte[] data, int offset, int length, OutputOptions options, Consumer output) {
      ((ParsableByteArray)this.storage).setData(offset + length, data);
      ((ParsableByteArray)this.storage).setPosition(offset);
      ParsableByteArray input = (ParsableByteArray)this.storage;
      // a leading 0x78 byte marks zlib-compressed input
      if (input.bytesLeft() > 0 && (input.data[input.position] & 255) == 120) {
         // The Inflater is created on the first compressed input and reused by later calls.
         if ((Inflater)this.pendingRegion == null) {
            this.pendingRegion = new Inflater();
         }

         // On success, the input buffer points at the inflated bytes held in cropRegion. On
         // failure, parsing continues on the raw bytes.
         if (Util.maybeInflate(input, (ParsableByteArray)this.cropRegion, (Inflater)this.pendingRegion)) {
            ParsableByteArray inflated = (ParsableByteArray)this.cropRegion;
            input.setData(inflated.limit, inflated.data);
         }
      }

      // Clears any half-built state a previous call may have left, so a display set never mixes
      // data across calls.
      CueBuilder builder = (CueBuilder)this.zoomCallback;
      builder.planeWidth = 0;
      builder.planeHeight = 0;
      builder.bitmapX = 0;
      builder.bitmapY = 0;
      builder.bitmapWidth = 0;
      builder.bitmapHeight = 0;
      builder.bitmapData.reset(0);
      builder.colorsSet = false;
      ArrayList cues = new ArrayList();

      // Each section starts with a 3-byte header: one type byte and a two-byte length. Fewer than
      // 3 remaining bytes cannot start a section.
      while (((ParsableByteArray)this.storage).bytesLeft() >= 3) {
         ParsableByteArray buffer = (ParsableByteArray)this.storage;
         CueBuilder cueBuilder = (CueBuilder)this.zoomCallback;
         int limit = buffer.limit;
         int sectionType = buffer.readUnsignedByte();
         int sectionLength = buffer.readUnsignedShort();
         int sectionEnd = buffer.position + sectionLength;
         Cue cue;
         // A section that claims more bytes than remain ends parsing: the position jumps to the
         // limit, so the loop exits.
         if (sectionEnd > limit) {
            buffer.setPosition(limit);
            cue = null;
         } else {
            if (sectionType != 128) {
               switch (sectionType) {
                  case 20: {
                     // color table: index, Y, Cr, Cb, alpha per entry
                     if (sectionLength % 5 != 2) {
                        break;
                     }
                     buffer.skipBytes(2);
                     int[] colors = cueBuilder.colors;
                     // Entries this section does not name stay 0, which is fully transparent
                     // black.
                     Arrays.fill(colors, 0);
                     int entryCount = sectionLength / 5;
                     for (int entry = 0; entry < entryCount; entry++) {
                        int colorIndex = buffer.readUnsignedByte();
                        int luma = buffer.readUnsignedByte();
                        int cr = buffer.readUnsignedByte();
                        int cb = buffer.readUnsignedByte();
                        int alpha = buffer.readUnsignedByte();
                        double y = luma;
                        double crOffset = cr - 128;
                        double cbOffset = cb - 128;
                        // Converts YCrCb to ARGB and clamps each channel to 0..255. Example:
                        // Y=128, Cr=128, Cb=128 and alpha=255 give 0xFF808080, a mid grey.
                        colors[colorIndex] = Util.constrainValue((int)(1.402 * crOffset + y), 0, 255) << 16
                              | alpha << 24
                              | Util.constrainValue((int)(y - 0.34414 * cbOffset - crOffset * 0.71414), 0, 255) << 8
                              | Util.constrainValue((int)(cbOffset * 1.772 + y), 0, 255);
                     }
                     cueBuilder.colorsSet = true;
                     break;
                  }
                  case 21: {
                     // bitmap data, possibly split over several sections
                     if (sectionLength < 4) {
                        break;
                     }
                     buffer.skipBytes(3);
                     // The first fragment carries a 7-byte header: a 24-bit total length, then
                     // width and height. The total counts those 4 size bytes, so the buffer is
                     // sized totalLength - 4, and this section's pixel data starts after 4 + 7 =
                     // 11 bytes.
                     boolean hasHeader = (buffer.readUnsignedByte() & 128) != 0;
                     int remaining = sectionLength - 4;
                     ParsableByteArray bitmapData = cueBuilder.bitmapData;
                     if (hasHeader) {
                        if (remaining < 7) {
                           break;
                        }
                        int totalLength = buffer.readUnsignedInt24();
                        if (totalLength < 4) {
                           break;
                        }
                        cueBuilder.bitmapWidth = buffer.readUnsignedShort();
                        cueBuilder.bitmapHeight = buffer.readUnsignedShort();
                        bitmapData.reset(totalLength - 4);
                        remaining = sectionLength - 11;
                     }
                     // Fragments append until the buffer is full, and bytes beyond its size are
                     // dropped. A fragment that arrives before any header adds nothing, because
                     // the buffer size is still 0.
                     int position = bitmapData.position;
                     int dataLimit = bitmapData.limit;
                     if (position < dataLimit && remaining > 0) {
                        int count = Math.min(remaining, dataLimit - position);
                        buffer.readBytes(position, count, bitmapData.data);
                        bitmapData.setPosition(position + count);
                     }
                     break;
                  }
                  case 22: {
                     // plane size and bitmap position
                     if (sectionLength < 19) {
                        break;
                     }
                     cueBuilder.planeWidth = buffer.readUnsignedShort();
                     cueBuilder.planeHeight = buffer.readUnsignedShort();
                     buffer.skipBytes(11);
                     cueBuilder.bitmapX = buffer.readUnsignedShort();
                     cueBuilder.bitmapY = buffer.readUnsignedShort();
                     break;
                  }
                  default:
                     break;
               }
               cue = null;
            } else {
               // end of set: decode the run-length bitmap into a cue
               int planeWidth = cueBuilder.planeWidth;
               ParsableByteArray bitmapData = cueBuilder.bitmapData;
               int dataLimit;
               // A cue is built only when the plane and bitmap sizes are nonzero, the bitmap
               // buffer was filled exactly and a palette arrived. Otherwise the set yields no cue.
               if (planeWidth != 0 && cueBuilder.planeHeight != 0 && cueBuilder.bitmapWidth != 0 && cueBuilder.bitmapHeight != 0
                     && (dataLimit = bitmapData.limit) != 0 && bitmapData.position == dataLimit && cueBuilder.colorsSet) {
                  bitmapData.setPosition(0);
                  int pixelCount = cueBuilder.bitmapWidth * cueBuilder.bitmapHeight;
                  int[] pixels = new int[pixelCount];
                  int pixel = 0;
                  // Run-length decoding: a nonzero byte is one pixel of that palette colour. A
                  // zero byte is followed by a flags byte. Flags 0 write nothing. Bit 6 widens the
                  // run length to 14 bits using the next byte. Bit 7 reads a palette index for the
                  // run; without it the run is transparent. Example: 00 C1 10 07 fills 272 pixels
                  // with colour 7.
                  while (pixel < pixelCount) {
                     int colorIndex = bitmapData.readUnsignedByte();
                     int[] colors = cueBuilder.colors;
                     int next;
                     if (colorIndex != 0) {
                        next = pixel + 1;
                        pixels[pixel] = colors[colorIndex];
                     } else {
                        int runFlags = bitmapData.readUnsignedByte();
                        if (runFlags == 0) {
                           continue;
                        }
                        int runLength = (runFlags & 64) == 0 ? runFlags & 63 : (runFlags & 63) << 8 | bitmapData.readUnsignedByte();
                        int runColor = (runFlags & 128) == 0 ? 0 : colors[bitmapData.readUnsignedByte()];
                        next = runLength + pixel;
                        Arrays.fill(pixels, pixel, next, runColor);
                     }
                     pixel = next;
                  }

                  Bitmap bitmap = Bitmap.createBitmap(pixels, cueBuilder.bitmapWidth, cueBuilder.bitmapHeight, Bitmap.Config.ARGB_8888);
                  // Position and size are fractions of the plane. Example: on a 1920x1080 plane, a
                  // bitmap at x=480 that is 960 wide gives position 0.25 and size 0.5.
                  float x = cueBuilder.bitmapX;
                  float width = cueBuilder.planeWidth;
                  float y = cueBuilder.bitmapY;
                  float height = cueBuilder.planeHeight;
                  float widthFraction = cueBuilder.bitmapWidth / width;
                  float heightFraction = cueBuilder.bitmapHeight / height;
                  cue = new Cue(
                     null,
                     null,
                     null,
                     bitmap,
                     y / height,
                     0,
                     0,
                     x / width,
                     0,
                     Integer.MIN_VALUE,
                     -3.4028235E38F,
                     widthFraction,
                     heightFraction,
                     false,
                     -16777216,
                     Integer.MIN_VALUE,
                     0.0F
                  );
               } else {
                  cue = null;
               }

               // State is cleared after every end-of-set section, whether or not a cue was built,
               // so the next set starts empty.
               cueBuilder.planeWidth = 0;
               cueBuilder.planeHeight = 0;
               cueBuilder.bitmapX = 0;
               cueBuilder.bitmapY = 0;
               cueBuilder.bitmapWidth = 0;
               cueBuilder.bitmapHeight = 0;
               bitmapData.reset(0);
               cueBuilder.colorsSet = false;
            }

            // Moves to the declared section end even when a handler read less or broke out early,
            // which keeps the next header aligned.
            buffer.setPosition(sectionEnd);
         }

         if (cue != null) {
            cues.add(cue);
         }
      }

      output.accept(new CuesWithTiming(cues, -9223372036854775807L, -9223372036854775807L));
   }

   /**
    * The whole batch runs in one transaction, which must not be on the main thread. If the adapter
    * throws, the transaction ends without being marked successful and no chat in the batch is
    * kept.
    */
   public final void updateChats(Chat... chats) {
      ((BaseDatabase)this.storage).assertNotMainThread();
      ((BaseDatabase)this.storage).beginTransaction();

      try {
         ((EntityAdapter)this.cropRegion).handleMultiple(chats);
         ((BaseDatabase)this.storage).setTransactionSuccessful();
      } finally {
         ((BaseDatabase)this.storage).endTransaction();
      }
   }

   /**
    * Follows the same transaction rule as updateChats, using the adapter held in pendingRegion.
    */
   public final void insertChats(Chat... chats) {
      ((BaseDatabase)this.storage).assertNotMainThread();
      ((BaseDatabase)this.storage).beginTransaction();

      try {
         ((EntityAdapter)this.pendingRegion).insert(chats);
         ((BaseDatabase)this.storage).setTransactionSuccessful();
      } finally {
         ((BaseDatabase)this.storage).endTransaction();
      }
   }

   @Override
   public final int getType() {
      return 2;
   }

   /**
    * storage is assigned before the second memoized function is created, because that call reads
    * it back from the field. pendingRegion gets the kind 0 function that findClassDescriptor
    * invokes.
    */
   public ZoomChatRepository(StorageManager storageManager, ModuleDescriptor module) {
      NullChecks.checkNotNullParameter(storageManager, "storageManager");
      NullChecks.checkNotNullParameter(module, "module");
      this.storage = storageManager;
      this.cropRegion = module;
      DescriptorFactory factory = new DescriptorFactory(this, 1);
      this.zoomCallback = ((LockBasedStorageManager)storageManager).createMemoizedFunction(factory);
      DescriptorFactory classFactory = new DescriptorFactory(this, 0);
      this.pendingRegion = ((LockBasedStorageManager)(StorageManager)this.storage).createMemoizedFunction(classFactory);
   }

   /**
    * Mode 3 sets up the subtitle parser with input and inflate buffers plus a cue builder.
    * pendingRegion stays null until compressed input arrives. Any other mode fills the fields with
    * three ArrayPools of 256 and a 32-slot Variable array.
    */
   public ZoomChatRepository(int mode) {
      if (mode != 3) {
         this.storage = new ArrayPool(256, 0);
         this.cropRegion = new ArrayPool(256, 0);
         this.zoomCallback = new ArrayPool(256, 0);
         this.pendingRegion = new Variable[32];
      } else {
         this.storage = new ParsableByteArray();
         this.cropRegion = new ParsableByteArray();
         this.zoomCallback = new CueBuilder();
      }
   }
}
