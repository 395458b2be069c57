/*
 * Turns a loosely typed map of simulation values into a PDF through a compiled JasperReports
 * template. The single static method coerces the numeric entries to Double and rebuilds the
 * instalment schedule from nested maps into PrestamoResponseCuota beans. It hands that list to the
 * template as a parameter, fills the report against an empty data source and exports the result to
 * bytes. The caller's map is modified in place, and any failure surfaces as a ReportException.
 */
package com.obsania.report;

import com.obsania.prestamo.PrestamoResponseCuota;

import java.io.InputStream;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import net.sf.jasperreports.engine.JREmptyDataSource;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ReportManager {
    private static final Logger logger = LoggerFactory.getLogger(ReportManager.class);

    public ReportManager() {
    }

    public static byte[] generateSimulacionReport(LinkedHashMap<String, Object> values) throws ReportException {
        logger.info("Generating Report...");

        try {
            // Casting to Number accepts Integer, Long or Double alike; for example, an Integer
            // 100000 is stored back as the Double 100000.0. A missing or null key throws a
            // NullPointerException here, which ends the whole report.
            values.replace("montoAFinanciar", ((Number) values.get("montoAFinanciar")).doubleValue());
            values.replace("tasa", ((Number) values.get("tasa")).doubleValue());
            values.replace("porcentajeTasaIva", ((Number) values.get("porcentajeTasaIva")).doubleValue());
            values.replace("porcentajeSeguro", ((Number) values.get("porcentajeSeguro")).doubleValue());
            values.replace("porcentajeCostoOtorgamiento", ((Number) values.get("porcentajeCostoOtorgamiento")).doubleValue());
            values.replace("cuotaPromedio", ((Number) values.get("cuotaPromedio")).doubleValue());
            values.replace("cuotaPrimera", ((Number) values.get("cuotaPrimera")).doubleValue());
            values.replace("cuotaUltima", ((Number) values.get("cuotaUltima")).doubleValue());
            values.replace("totalCuota", ((Number) values.get("totalCuota")).doubleValue());
            values.replace("totalCapital", ((Number) values.get("totalCapital")).doubleValue());
            values.replace("totalInteres", ((Number) values.get("totalInteres")).doubleValue());
            values.replace("totalSeguro", ((Number) values.get("totalSeguro")).doubleValue());
            values.replace("totalIva", ((Number) values.get("totalIva")).doubleValue());
            values.replace("totalCuotaTotal", ((Number) values.get("totalCuotaTotal")).doubleValue());
            values.replace("totalCuotaSinIva", ((Number) values.get("totalCuotaSinIva")).doubleValue());

            // Each put writes back the value already present. An absent key is added with a null
            // value, so every listed parameter name ends up in the map.
            values.put("moneda", values.get("moneda"));
            values.put("producto", values.get("producto"));
            values.put("destinoDeFondos", values.get("destinoDeFondos"));
            values.put("sistemaAmortizacionDesc", values.get("sistemaAmortizacionDesc"));
            values.put("periodicidadDesc", values.get("periodicidadDesc"));
            values.put("email", values.get("email"));
            values.put("disclamer", values.get("disclamer"));

            List<PrestamoResponseCuota> prestamoResponseCuotaList = new ArrayList<>();
            ArrayList<LinkedHashMap> cuotas = ((ArrayList<LinkedHashMap>) values.get("detalleDeCuotas"));
            // Entries are copied field by field, and a missing numeric field fails the whole
            // report. vencimiento must already be a LocalDate object rather than text; if it is
            // absent, null is passed on.
            for (LinkedHashMap<String, Object> map : cuotas ) {
                PrestamoResponseCuota cuota = new PrestamoResponseCuota();
                cuota.setNumero(((Number)map.get("numero")).intValue());
                cuota.setCapital(((Number)map.get("capital")).doubleValue());
                cuota.setCuota(((Number)map.get("cuota")).doubleValue());
                cuota.setInteres(((Number)map.get("interes")).doubleValue());
                cuota.setAmortizacion(((Number)map.get("amortizacion")).doubleValue());
                cuota.setSaldo(((Number)map.get("saldo")).doubleValue());
                cuota.setSeguro(((Number)map.get("seguro")).doubleValue());
                cuota.setIva(((Number)map.get("iva")).doubleValue());
                cuota.setCuotaTotal(((Number)map.get("cuotaTotal")).doubleValue());
                cuota.setCuotaSinIva(((Number)map.get("cuotaSinIva")).doubleValue());
                cuota.setVencimientoCuota((LocalDate)map.get("vencimiento"));
                prestamoResponseCuotaList.add(cuota);
            }
            // Only the hyphenated key is replaced; the raw list stays under detalleDeCuotas. The
            // new data source is appended at the end of the map's insertion order.
            values.remove("detalle-de-cuotas");

            JRBeanCollectionDataSource collection = new JRBeanCollectionDataSource(prestamoResponseCuotaList);
            values.put("detalle-de-cuotas", collection);

            JasperPrint jasperPrint;
            try (InputStream reportStream = ReportManager.class.getResourceAsStream("/reports/DetalleSimulacion.jasper")) {
                // JREmptyDataSource() supplies a single record, so the main report is filled once
                // and the schedule reaches the template only through the detalle-de-cuotas
                // parameter. The stream is closed as soon as filling ends.
                jasperPrint = JasperFillManager.fillReport(reportStream, values, new JREmptyDataSource());
            }

            return JasperExportManager.exportReportToPdf(jasperPrint);
        } catch (Exception ex) {
            // The cause is logged with its stack trace but not attached to the ReportException, so
            // callers see only the message text.
            logger.error(ex.getMessage(), ex);
            throw new ReportException("Error Generating Report: " + ex.getMessage());
        }
    }
}
